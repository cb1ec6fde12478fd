/*
 * Shows a log list in a ListView loaded on a background thread. onCreate checks the network first;
 * with none it shows a toast and closes through KeyEventSender. Otherwise it starts a
 * ZhuanLogLoader thread after creating a ZhuanLogHandler, and both receive this activity. The
 * fields hold list data, paging values and request parameters. onPause and onResume report
 * page-view time to Frontia statistics.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.frontia.Frontia;
import com.tools.NetworkHelper;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.HttpPostClient;
import com.util.KeyEventSender;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class ZhuanLog extends Activity implements View.OnClickListener {
	ListView listView;
	List dataList;
	List secondList;
	List thirdList;
	List fourthList;
	List fifthList;
	Button moreButton;
	HttpPostClient httpClient;
	ZhuanLogAdapter adapter = null;
	
	ProgressBar progressBar;
	Thread loadThread;
	Context context = this;
	Handler loadHandler;
	int page =1;
	int lastViewServerYmd=0;
	UserPrefs userConfig;
	private MyApplication app = MyApplication.getInstance();
	// sessionId and userPhone are read from MyApplication when the activity object is constructed,
	// so they keep the values current at that moment.
	String sessionId = app.getSessionId();
	String userPhone = app.getUserPhone();
	String startDate = "";
	String endDate = "";
	String keyword = "";
	String inviteCode = "";
	String appVersion = "";
	
	ArrayList items;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuan_log);

		// 验证网络是否连接
		NetworkHelper tmpNetworkHelper = new NetworkHelper();
		if (tmpNetworkHelper.getNetworkType(context) == -1) {
			// 显示无网络toast
			tmpNetworkHelper.showNoNetworkToast(context);
			// After the toast the screen closes without setting up the list or the loader.
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
		} else {
			// 标题栏返回按钮
			((Button) findViewById(R.id.my_titleBar_btn_back)).setOnClickListener(this);
			
			//开启线程获取
			loadThread = new Thread( new ZhuanLogLoader(this) );
			// The loader starts once listView and loadHandler are assigned below.
			
			listView = (ListView) findViewById(R.id.listview);
			
			//绑定Handler
			loadHandler = new ZhuanLogHandler(this);
			loadThread.start();
		}
	}
	
	//暂停应用程序时候执行的方法。
	protected void onPause() {
	  // pageviewEnd here and pageviewStart in onResume bracket each visible period under the name
	  // ZhuanLog.
	  super.onPause();
	  // 手动页面停留时间统计
	  Frontia.getStatistics().pageviewEnd(this, "ZhuanLog");
	}
	//重新调用
	protected void onResume() {
	  super.onResume();
	  // 手动页面停留时间统计
	  Frontia.getStatistics().pageviewStart(this, "ZhuanLog");
	}
}

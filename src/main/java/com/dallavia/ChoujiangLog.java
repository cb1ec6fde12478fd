/*
 * Shows the user's lottery log screen. When a network is available it wires the back button, finds
 * the list view and starts a background ChoujiangLogLoadTask thread, paired with a
 * ChoujiangLogHandler created on the UI thread. The activity's package-visible fields, such as
 * records, pageIndex, ymds, drawCounts and the loading flags, are state those helper classes can
 * reach through the activity reference they are given. Frontia page-view timing brackets each
 * visible period in onResume and onPause.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** 
 * 抽奖日志
 */
@SuppressLint("HandlerLeak")
public class ChoujiangLog extends Activity implements View.OnClickListener {
	private MyApplication app = MyApplication.getInstance();
	com.util.HttpPostClient httpClient;
	ArrayList records = new ArrayList();
	ListView listView;
	ChoujiangLogAdapter logAdapter = null;
	boolean loaded = false;
	Context context = this;
	int logCount;
	int pageIndex = 1;
	int lastViewServerYmd = 0;
	String appVersion = "";
	String inviteCode = "";
	
	String sessionId = app.getSessionId();
	String phone = app.getUserPhone();
	List ymds;
	List drawCounts;
	Thread workerThread;
	Handler uiHandler;
	boolean loading;
	Button moreButton;
	Button logButton;
	ProgressBar progressBar;
	com.selnotro.UserPrefs userConfig;
	Runnable refreshRunnable;
	
	int pageSize;
	int totalPages;
	boolean hasMore;
	long timestamp;
	
	Drawable normalIcon;
	Drawable pressedIcon;
	
	/**
	 * 按钮点击状态变换
	 * 
	 * @param touchState
	 */
	final void updateTouchState(String touchState) {
		// Expects logButton to sit in a RelativeLayout whose children 0 and 1 are TextViews; any
		// other layout makes these casts throw ClassCastException.
		RelativeLayout rl = (RelativeLayout) logButton.getParent();
		TextView textview1 = (TextView) rl.getChildAt(0);
		TextView textview2 = (TextView) rl.getChildAt(1);
		// Up and cancel restore the grey resting look, and down and downQuickUp switch to the red
		// pressed look; any other state string changes nothing.
		if (touchState.equals("up") || touchState.equals("cancel")) {
			rl.setBackgroundResource(R.drawable.input_bg_normal);
			textview1.setTextColor(Color.parseColor("#707070"));
			textview2.setTextColor(Color.parseColor("#707070"));
			logButton.setCompoundDrawables(null, null, normalIcon, null);
		} else if (touchState.equals("down")
				|| touchState.equals("downQuickUp")) {
			rl.setBackgroundResource(R.drawable.input_bg_red);
			textview1.setTextColor(Color.parseColor("#ffffff"));
			textview2.setTextColor(Color.parseColor("#ffffff"));
			logButton.setCompoundDrawables(null, null, pressedIcon, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			com.util.KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang_log);
		com.tools.NetworkHelper nh = new com.tools.NetworkHelper();
		int networkType = nh.getNetworkType(context);
		
		// A network type of -1 means no connection: the user gets a toast and the screen closes
		// through a synthetic back key, so no loader thread is ever created.
		if(networkType == -1) {
			nh.showNoNetworkToast(context);
			com.util.KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
		} else {
			//返回
			((Button) findViewById(R.id.my_titleBar_btn_back)).setOnClickListener(this);
			
			workerThread = new Thread(new ChoujiangLogLoadTask(ChoujiangLog.this));

			listView = (ListView) findViewById(R.id.listview);

			// uiHandler is assigned before workerThread.start(), and Thread.start makes that write
			// visible to the task, so the task never sees a null handler here.
			uiHandler = new ChoujiangLogHandler(ChoujiangLog.this);
			workerThread.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the Frontia page-view interval opened in onResume; both calls must use the same
		// page name.
		Frontia.getStatistics().pageviewEnd(ChoujiangLog.this,"ChoujiangLog");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(ChoujiangLog.this,"ChoujiangLog");
	}
}

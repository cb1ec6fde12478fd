/*
 * Shows the lottery entries for one day, given as the ymd extra of the launching intent. After
 * checking the network and that extra, it starts a ChoujiangLogFetcher thread paired with a
 * ChoujiangLogViewHandler. Both are handed this activity, so they can reach its fields such as
 * date, postTimes, moneys, count and total.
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

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** 
 * 按日期显示的抽奖日志明细
 */
@SuppressLint("HandlerLeak")
public class ChoujiangLogView extends Activity implements View.OnClickListener  {
	private MyApplication app = MyApplication.getInstance();
	com.util.HttpPostClient httpClient;
	ArrayList records = new ArrayList();
	ListView listView;
	ChoujiangLogViewAdapter logAdapter = null;
	Context context = this;
	
	String sessionId = app.getSessionId();
	String phone = app.getUserPhone();
	/**
	 * postTimes and moneys start empty, and count and total start at 0 and "0", so these fields
	 * have defined values before any data arrives.
	 */
	List postTimes = new ArrayList();
	List moneys = new ArrayList();
	Thread workerThread;
	Handler uiHandler;
	
	String appVersion = "";
	String inviteCode = "";
	String date = "";
	int count = 0;
	String total = "0";
	com.selnotro.UserPrefs configStore;
	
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
		setContentView(R.layout.choujiang_log_view);
		com.tools.NetworkHelper nh = new com.tools.NetworkHelper();
		int networkType = nh.getNetworkType(context);
		
		if(networkType == -1) {
			nh.showNoNetworkToast(context);
			com.util.KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
		} else {
			
			// A missing or empty ymd closes the screen at once and returns before any view is
			// wired or thread created.
			date = getIntent().getStringExtra("ymd");
			
			if(date == null || date.equals("")) {
				com.util.KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
				return;
			}
			
			Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
			backButton.setOnClickListener(this);
			
			// The fetcher thread is started only after uiHandler is assigned, so the handler
			// exists by the time the task runs.
			workerThread = new Thread(new ChoujiangLogFetcher(ChoujiangLogView.this));

			listView = (ListView) findViewById(R.id.listview);

			uiHandler = new ChoujiangLogViewHandler(ChoujiangLogView.this);
			workerThread.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(ChoujiangLogView.this,"ChoujiangLogView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(ChoujiangLogView.this,"ChoujiangLogView");
	}
}

/*
 * Lets the user pick a withdrawal channel or open the withdrawal log, and forwards the paidui or
 * jiaji mode from its own intent to the chosen screen. Each row has both a click and a touch
 * listener. onTouch records the press position and time and posts a TixianTypeCountdownTask, built
 * from this activity, 120 ms after each press. Lifts and cancels recolour the row through
 * applyTouchState, and onClick resets the row's colours after starting the next activity. onTouch
 * returns false for every action but ACTION_CANCEL, so the rows still receive their clicks.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.util.CurrencyCalculator;
import com.util.KeyEventSender;

public class TixianType extends Activity implements View.OnClickListener,View.OnTouchListener {
	
	//按下后延时执行的任务是否已经创建过
	private boolean initialized = false;
	/**
	 * Incremented on each ACTION_DOWN, across all rows.
	 */
	int pressCount;
	private int downX;
	private int downY;
	/**
	 * Time of the last ACTION_DOWN; an ACTION_UP less than 120 ms later counts as a quick tap.
	 */
	private long downTime;
	/**
	 * Cleared on ACTION_DOWN and set on ACTION_UP or ACTION_CANCEL.
	 */
	boolean touchEnded;
	/**
	 * Set once the finger moves more than 20 px on either axis from the down point; reset on the
	 * next ACTION_DOWN.
	 */
	boolean moved;	
	//当前按下的按钮
	private LinearLayout pressedLayout;	
	//按下后延时执行的任务
	private Runnable pressRunnable;
	//标示提现的类型（是排队还是加急）
	private String type;

	private final Context context = this;
	private MyApplication app = MyApplication.getInstance();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		
		case R.id.tixian_to_log_linearLayout:
			// The log row passes a source tag instead of the withdrawal mode.
			Intent tixian_log_intent = new Intent();
			tixian_log_intent.putExtra("fromActivity","HomeTixian");	
			tixian_log_intent.setClass(context, TixianLog.class);
			startActivity(tixian_log_intent);
			
			// Restores the normal colours after leaving, once onTouch has set pressedLayout.
			applyTouchState("up");
			break;
			
		case R.id.tixian_phone_linearLayout:
			Intent next_intent = new Intent();
			next_intent.setClass(context, TixianPhone.class);
			next_intent.putExtra("paiduiOrJiaji", type);
			startActivity(next_intent);
			
			applyTouchState("up");
			break;
			
		case R.id.tixian_qb_linearLayout:
			Intent qb_intent = new Intent();
			qb_intent.setClass(context, TixianQb.class);
			qb_intent.putExtra("paiduiOrJiaji", type);
			startActivity(qb_intent);
			
			applyTouchState("up");
			break;
			
		//支付宝提现
		case R.id.tixian_alipay_linearLayout:
			Intent alipay_intent = new Intent();
			alipay_intent.setClass(context, TixianAlipay.class);
			alipay_intent.putExtra("paiduiOrJiaji", type);
			startActivity(alipay_intent);
			
			applyTouchState("up");
			break;
		
		//财付通提现
		case R.id.tixian_tenpay_linearLayout:
			
			
			Intent tenpay_intent = new Intent();
			tenpay_intent.putExtra("paiduiOrJiaji", type);
			tenpay_intent.setClass(context, TixianTenpay.class);
			startActivity(tenpay_intent);
			
			applyTouchState("up");
			break;
		}
	}
	
	//实际的模拟开始触摸和按下的效果的操作
	final void applyTouchState(final String touchType) {
		
		// Until onTouch has run once, pressedLayout is null and there is nothing to recolour.
		if (pressedLayout == null) return;
		// Child index 1 of each row must be a TextView; it is the label whose colour changes.
		TextView focusText = (TextView)pressedLayout.getChildAt(1);
		// up and cancel restore the resting colours, and the log row has its own grey scheme; down
		// and downQuickUp both apply the red pressed look; any other value, such as the empty
		// string for moves, changes nothing.
		if (touchType.equals("up") || touchType.equals("cancel")) {
			switch (pressedLayout.getId()) {
				case R.id.tixian_to_log_linearLayout: //查看到账日志
					pressedLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
					focusText.setTextColor(Color.parseColor("#b5b5b5"));
					break;
				default:
					pressedLayout.setBackgroundColor(Color.parseColor("#ffffff"));
					focusText.setTextColor(Color.parseColor("#707070"));
					break;
			}
		} else if (touchType.equals("down") || touchType.equals("downQuickUp")) {
			pressedLayout.setBackgroundColor(Color.parseColor("#ef3b32"));
			focusText.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   
		setContentView(R.layout.tixian_type);
		app.addActivity(this);
		
		Button back_button = (Button)findViewById(R.id.my_titleBar_btn_back);
		back_button.setOnClickListener(this);
		
		TextView titleText = (TextView)findViewById(R.id.tixiantype_my_titleBar_font);
		Intent intent = getIntent();
		// Only paidui or jiaji set a title; any other value opens Home, but the rest of onCreate
		// still runs and this activity is not finished.
		type = intent.getStringExtra("paiduiOrJiaji");
		
		//如果点到了排队提现 
		if (type.equals("paidui")) {
			titleText.setText("排队提现");
		//否则如果点到了加急提现 
		} else if(type.equals("jiaji")) {
			titleText.setText("加急提现");
		} else {
		//其他异常情况
			Intent homeIntent = new Intent(context, Home.class);
			startActivity(homeIntent);
		}
		
		TextView dangqianyue_money = (TextView)findViewById(R.id.home_dangqianyue_money);
		String zhuanMoney = app.getZhuanMoney();
		String tixianMoney = app.getTixianMoney();
		zhuanMoney = zhuanMoney.equals("") ? "0" : zhuanMoney;
		tixianMoney = tixianMoney.equals("") ? "0" : tixianMoney;
		CurrencyCalculator calculator = new CurrencyCalculator();
		String balance = calculator.calculate(zhuanMoney, tixianMoney, "subtract");
		dangqianyue_money.setText("￥"+balance);
	
		LinearLayout tixian_phone_linearLayout = (LinearLayout)findViewById(R.id.tixian_phone_linearLayout);
		LinearLayout tixian_qb_linearLayout = (LinearLayout)findViewById(R.id.tixian_qb_linearLayout);
		LinearLayout tixian_alipay_linearLayout = (LinearLayout)findViewById(R.id.tixian_alipay_linearLayout);
		LinearLayout tixian_tenpay_linearLayout = (LinearLayout)findViewById(R.id.tixian_tenpay_linearLayout);
		LinearLayout tixian_to_log_linearLayout = (LinearLayout)findViewById(R.id.tixian_to_log_linearLayout);
		
		tixian_phone_linearLayout.setOnClickListener(this);
		tixian_qb_linearLayout.setOnClickListener(this);
		tixian_alipay_linearLayout.setOnClickListener(this);
		tixian_tenpay_linearLayout.setOnClickListener(this);
		tixian_to_log_linearLayout.setOnClickListener(this);

		tixian_phone_linearLayout.setOnTouchListener(this);
		tixian_qb_linearLayout.setOnTouchListener(this);
		tixian_alipay_linearLayout.setOnTouchListener(this);
		tixian_tenpay_linearLayout.setOnTouchListener(this);
		tixian_to_log_linearLayout.setOnTouchListener(this);
		
		
		
	}
	
	//暂停应用程序时候执行的方法。
	protected void onPause() {
	  // pageviewEnd here and pageviewStart in onResume bracket each visible period under the name
	  // TixianType.
	  super.onPause();
	  // 手动页面停留时间统计
	  Frontia.getStatistics().pageviewEnd(this, "TixianType");
	}
	//重新调用
	protected void onResume() {
	  super.onResume();
	  // 手动页面停留时间统计
	  Frontia.getStatistics().pageviewStart(this, "TixianType");
	}

	@Override
	//获取，判断可以执行什么触摸事件
	public boolean onTouch(View v, MotionEvent event) {
		// Stays true only for ACTION_CANCEL; every other branch sets false, so the view's own
		// touch handling, including clicks, still runs.
		boolean processed = true;
		
		if(!initialized) {
			initialized = true;
			
			// Created once on the first touch and reused, so every press posts the same Runnable
			// instance.
			pressRunnable = new TixianTypeCountdownTask(this);

		}	
		
		//x轴坐标
		int x = (int)event.getX();
		//y轴坐标
		int y = (int)event.getY();
		String touchType = "";
		//根据触摸事件,显示触摸动作
		switch (event.getAction()) {
		//按下动作事件
		case MotionEvent.ACTION_DOWN:
			touchType = "down";
			processed = false;
			break;
		//抬起动作事件	
		case MotionEvent.ACTION_UP:
			touchEnded = true;	
			
			// A lift within 120 ms of the press becomes downQuickUp, which keeps the red pressed
			// look; e.g. down at t=1000 and up at t=1080 stays red until onClick resets it.
			if (System.currentTimeMillis() - downTime < 120) {
				touchType = "downQuickUp";
				processed = false;
			} else {
				touchType = "up";
				processed = false;
			}

			break;
		//移动动作事件	
		case MotionEvent.ACTION_MOVE:
			if (moved) {
				processed = false;
				break;
			}
			
			// Only the first move past 20 px is recorded; later moves leave through the early
			// break above.
			if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
				moved = true;
			}		
			
			processed = false;
			break;
		//取消动作事件	
		case MotionEvent.ACTION_CANCEL:
			touchEnded = true;	
			touchType = "cancel";
			break;
		default:
			processed = false;
			break;
		}
		
		//根据获取的触摸事件状态切换按钮样式
		pressedLayout = (LinearLayout)v;
		if (!touchType.equals("down")) {
			applyTouchState(touchType);
		} else {
			downTime = System.currentTimeMillis();
			downX = x;
			downY = y;
			pressCount++;
			touchEnded = false;
			moved = false;
			// A new Handler on the calling UI thread runs the shared task 120 ms after each press,
			// even if the finger has lifted by then; touchEnded and moved record what happened in
			// between.
			new Handler().postDelayed(pressRunnable, 120);
		}
		return processed;
	}

}

/*
 * Backs the withdrawal tab fragment. It shows the withdrawable balance as the earned amount minus
 * the withdrawn amount, both taken from MyApplication. Two rows open TixianType with "paidui" or
 * "jiaji", and a third opens TixianLog; the "jiaji" row proceeds only when the whole part of the
 * balance is at least 30. A bundled rule page is loaded into a WebView. As on the "more" tab,
 * onTouch tracks the press and keeps the touched row in container, applyTouchState recolors that
 * row, and onClick opens the target and then restores it.
 */
package com.dallavia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.util.CurrencyCalculator;

public class HomeTixian extends Fragment implements OnClickListener,
		OnTouchListener {

	private MyApplication app = MyApplication.getInstance();

	private View rootView;
	private Context context;
	private LinearLayout container;
	/**
	 * Holds the calculator's result without the ￥ sign; onClick parses it, so it stays empty until
	 * onActivityCreated runs.
	 */
	private String balance = "";
	private boolean initialized = false;

	boolean touchReleased;
	int pressCount;
	private int downX;
	private int downY;
	boolean moved;
	private long downTime;
	private Runnable longPressRunnable;

	/**
	 * Recolors container and the TextView at its child index 1. Up and cancel restore the resting
	 * look, which is lighter for the log row than for the others, and down or downQuickUp give
	 * white text on red. Returns at once when no row has been touched yet, since onClick calls
	 * this even for a click that did not pass through onTouch.
	 */
	final void applyTouchState(String state) {
		if (container == null) return;
		TextView textView = (TextView) container.getChildAt(1);

		if (state.equals("up") || state.equals("cancel")) {
			switch (container.getId()) {
			case R.id.tixian_to_log_linearLayout:
				container.setBackgroundColor(Color.parseColor("#f7f7f7"));
				textView.setTextColor(Color.parseColor("#b5b5b5"));
				break;
			default:
				container.setBackgroundColor(Color.parseColor("#ffffff"));
				textView.setTextColor(Color.parseColor("#707070"));
				break;
			}
		} else if (state.equals("down") || state.equals("downQuickUp")) {
			container.setBackgroundColor(Color.parseColor("#ef3b32"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		app.addActivity(getActivity());// 钩子放到正确的位置各种Activity

		// 获取Title为"当前余额"的Object
		TextView tHomeTixBalanceTv = (TextView) rootView.findViewById(R.id.home_dangqianyue_money);

		// 可提现金额为两项金额之差
		String earnedMoney = app.getZhuanMoney();
		String withdrawnMoney = app.getTixianMoney();

		// 数值为空,作为0处理
		earnedMoney = earnedMoney.equals("") ? "0" : earnedMoney;
		withdrawnMoney = withdrawnMoney.equals("") ? "0" : withdrawnMoney;
		CurrencyCalculator cal = new CurrencyCalculator();
		balance = cal.calculate(earnedMoney, withdrawnMoney, "subtract");
		tHomeTixBalanceTv.setText("￥" + balance);

		LinearLayout paiduiLayout = (LinearLayout) rootView
				.findViewById(R.id.tixian_paidui_linearLayout);
		LinearLayout jiajiLayout = (LinearLayout) rootView
				.findViewById(R.id.tixian_jiaji_linearLayout);
		LinearLayout toLogLayout = (LinearLayout) rootView
				.findViewById(R.id.tixian_to_log_linearLayout);

		paiduiLayout.setOnClickListener(this);
		jiajiLayout.setOnClickListener(this);
		toLogLayout.setOnClickListener(this);

		paiduiLayout.setOnTouchListener(this);
		jiajiLayout.setOnTouchListener(this);
		toLogLayout.setOnTouchListener(this);

		LinearLayout needRemoveProgressBarParentLayout = (LinearLayout) rootView
				.findViewById(R.id.needRemoveProgressBarParentLayout);

		WebView webView = (WebView) rootView.findViewById(R.id.webView_content);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAllowFileAccess(true);

		// The rule page comes from the app's assets, and TixianWebViewClient receives the layout
		// that holds the progress bar together with the WebView.
		webView.loadUrl("file:///android_asset/tixian_rule.html");
		webView.setWebViewClient(new TixianWebViewClient(this,
				needRemoveProgressBarParentLayout, webView));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tixian_paidui_linearLayout:
			Intent paiduiIntent = new Intent();
			paiduiIntent.putExtra("paiduiOrJiaji", "paidui");
			paiduiIntent.setClass(context, TixianType.class);
			startActivity(paiduiIntent);
			break;
		case R.id.tixian_jiaji_linearLayout:
			// Strips any ￥, keeps the part before the decimal point and drops thousands commas:
			// "1,234.56" gives 1234 and opens the screen, while "29.99" gives 29 and shows the
			// under-30 toast.
			int digits = Integer.parseInt(balance.replace("￥", "").split("\\.")[0].replace(",", ""));
			if (digits < 30) {
				Toast toast = Toast.makeText(context, "余额低于30元不能选择加急提现",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent jiajiIntent = new Intent();
				jiajiIntent.putExtra("paiduiOrJiaji", "jiaji");
				jiajiIntent.setClass(context, TixianType.class);
				startActivity(jiajiIntent);
			}
			break;
		case R.id.tixian_to_log_linearLayout:
			Intent logIntent = new Intent();
			logIntent.putExtra("fromActivity", "HomeTixian");
			logIntent.setClass(context, TixianLog.class);
			startActivity(logIntent);
			break;
		}

		// Restores the touched row after every click, so a downQuickUp highlight does not stay on.
		this.applyTouchState("up");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_tixian, container, false);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(this, "HomeTixian");
	}

	@Override
	public void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "HomeTixian");
	}

	public boolean onTouch(View view, MotionEvent event) {
		// The runnable is created on the first touch and reused; every down posts it again, 120 ms
		// later.
		if (!initialized) {
			initialized = true;

			longPressRunnable = new TixianCountdownTask(this);
		}

		boolean shouldIntercept = true;
		String state = "";

		// 获取滑动的坐标
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		// The rules match the "more" tab: only cancel consumes the event, a move of more than 20
		// px on either axis sets moved, and an up within 120 ms of the down becomes downQuickUp.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = "down";
			shouldIntercept = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchReleased = true;
			state = "cancel";
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved
					&& !(Math.abs(downX - eventX) <= 20 && Math.abs(downY
							- eventY) <= 20)) {
				moved = true;
			}
			shouldIntercept = false;
			break;
		case MotionEvent.ACTION_UP:
			touchReleased = true;
			if (System.currentTimeMillis() - downTime < 120) {
				state = "downQuickUp";
				shouldIntercept = false;
			} else {
				state = "up";
				shouldIntercept = false;
			}
			break;
		default:
			shouldIntercept = false;
			break;
		}

		// The cast requires every view given this listener to be a LinearLayout, which the three
		// rows are.
		container = ((LinearLayout) view);

		if (!state.equals("down")) {
			applyTouchState(state);
		} else {
			downTime = System.currentTimeMillis();
			downX = eventX;
			downY = eventY;

			pressCount++;
			touchReleased = false;
			moved = false;
			Handler handler = new Handler();
			handler.postDelayed(longPressRunnable, 120);
		}

		return shouldIntercept;
	}
}

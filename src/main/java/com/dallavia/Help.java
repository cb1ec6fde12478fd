/*
 * Shows a fixed list of help questions as buttons inside help_list_parent. Each button opens its
 * entry through HelpItemClickListener, and each is restyled by hand on touch. onTouch records
 * press state in fields, and 120 ms after each press it runs a HelpAutoCloseTask built on this
 * activity. Button looks are switched through setButtonState.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.frontia.Frontia;
import com.util.KeyEventSender;

import java.util.ArrayList;
import java.util.List;

public class Help extends Activity implements OnClickListener,
		OnTouchListener {
	Context context = this;
	private Drawable normalIcon;
	private Drawable pressedIcon;
	private boolean initialized = false;
	private long downTime;
	private int downX;
	private int downY;
	boolean moved;
	boolean released;
	int pressCount;
	private Button currentButton;
	private Runnable delayedRunnable;

	/**
	 * "up" and "cancel" give the grey-on-white look with normalIcon, while "down" and
	 * "downQuickUp" give the white-on-red look with pressedIcon. Any other string, such as the
	 * empty type of a move, changes nothing. currentButton and both icons must already be set,
	 * which onTouch does before calling this.
	 */
	final void setButtonState(String state){
		if(state.equals("up")||state.equals("cancel")){
			currentButton.setTextColor(Color.parseColor("#707070"));
			currentButton.setBackgroundColor(Color.parseColor("#ffffff"));
			currentButton.setCompoundDrawables(null, null, normalIcon, null);
		}else if(state.equals("down")||state.equals("downQuickUp")){
			currentButton.setTextColor(Color.parseColor("#ffffff"));
			currentButton.setBackgroundColor(Color.parseColor("#ef3b32"));
			currentButton.setCompoundDrawables(null, null, pressedIcon, null);
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		List<String> helpList = new ArrayList<String>();
		helpList.add("\u4e3a\u4ec0\u4e48\u53eb\u201c\u94b1\u8fdb\u201d\uff1f");
		helpList.add("\u94b1\u8fdbApp\u4e3a\u4ec0\u4e48\u5982\u6b64\u53d7\u6b22\u8fce\uff1f");
		helpList.add("\u94b1\u8fdbApp\u771f\u7684\u80fd\u8d5a\u94b1\u5417\uff1f");
		helpList.add("\u770b\u56fe\u7247\u8d5a\u94b1\u7684\u5177\u4f53\u89c4\u5219\u662f\u4ec0\u4e48\uff1f");
		helpList.add("\u4f1a\u5458\u7b49\u7ea7\u89c4\u5219\u662f\u600e\u6837\u7684\uff1f");
		helpList.add("\u5982\u4f55\u770b\u66f4\u591a\u56fe\u7247\uff0c\u8d5a\u66f4\u591a\u94b1\uff1f");
		helpList.add("\u8d5a\u7684\u94b1\u53ef\u4ee5\u63d0\u73b0\u5417\uff1f\u6536\u53d6\u624b\u7eed\u8d39\u5417\uff1f");
		helpList.add("\u8d5a\u7684\u94b1\u4f1a\u88ab\u522b\u4eba\u76d7\u8d70\u5417\uff1f");
		helpList.add("\u6d41\u91cf\u5982\u4f55\u8ba1\u7b97\uff1f\u5982\u4f55\u8282\u7701\u6d41\u91cf\uff1f");
		helpList.add("\u94b1\u8fdbApp\u6709\u6076\u610f\u63d2\u4ef6\u5417\uff1f");
		helpList.add("\u4f1a\u5458\u5fd8\u8bb0\u5bc6\u7801\u600e\u4e48\u529e\uff1f");
		helpList.add("\u89c9\u5f97\u56fe\u7247\u4e0d\u9519\uff0c\u5982\u4f55\u8054\u7cfb\u5546\u5bb6\uff1f");
		helpList.add("\u770b\u56fe\u65f6\u7a81\u7136\u4e2d\u65ad\u600e\u4e48\u529e\uff1f");
		helpList.add("\u4ee5\u540e\u4f1a\u652f\u6301\u82f9\u679cios\u7cfb\u7edf\u5417\uff1f");
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.help_list_parent);

		// For each of the 14 entries, row i of the parent layout must be a LinearLayout whose
		// first child is a Button. Each listener gets the one-based number i+1, the list and the
		// zero-based index.
		Button currentItem;
		int i = 0;
		int len = helpList.size();
		while (i < len) {
			currentItem = (Button) ((LinearLayout) parentLayout.getChildAt(i))
					.getChildAt(0);
			currentItem.setText(helpList.get(i));
			currentItem.setOnTouchListener(this);
			currentItem.setOnClickListener(new HelpItemClickListener(this, (i+1), helpList, i));
			i++;
		}
	}
	
	protected void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(this, "Help");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "Help");
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Icons are loaded on the first touch only. They are given bounds because
		// setCompoundDrawables draws nothing without them. The same delayed task object is reused
		// for every later press.
		if (!initialized) {
			normalIcon = context.getResources().getDrawable(R.drawable.user_home_line_icon);
			pressedIcon = context.getResources().getDrawable(R.drawable.user_home_line_icon_wight);
			normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(),
					normalIcon.getMinimumHeight());
			pressedIcon.setBounds(0, 0,
					pressedIcon.getMinimumWidth(),
					pressedIcon.getMinimumHeight());
			initialized = true;
			delayedRunnable = new HelpAutoCloseTask(this);
		}
		String type = "";
		// Only ACTION_CANCEL returns true. Down, up and move return false, so the Button's own
		// handling, including its click listener, still runs.
		boolean toBeConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		currentButton = (Button) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			type = "down";
			toBeConsumed = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			released = true;
			type = "cancel";
			break;
		case MotionEvent.ACTION_UP:
			released = true;
			toBeConsumed = false;
			// A release within 120 ms of the press, for example after 80 ms, keeps the pressed
			// look as downQuickUp. A release after 200 ms restores the normal look as up.
			long timeDiff = System.currentTimeMillis() - downTime;
			if (timeDiff < 120) {
				type = "downQuickUp";
			} else {
				type = "up";
			}
			break;
		case MotionEvent.ACTION_MOVE:
			toBeConsumed = false;
			if (moved) {
				break;
			} else {
				// A move of more than 20 px on either axis marks the press as moved. For example,
				// a press at (10,10) followed by a move to (35,12) gives an x offset of 25. Once
				// moved is set, later moves are skipped until the next press.
				int xOffset = Math.abs(downX - x);
				int yOffset = Math.abs(downY - y);
				if (xOffset > 20 || yOffset > 20) {
					moved = true;
				}
			}
			break;
		default:
			toBeConsumed = false;
			break;
		}
		if (!type.equals("down")) {
			 setButtonState(type);
		} else {
			downTime = System.currentTimeMillis();
			downX = x;
			downY = y;
			pressCount++;
			released = false;
			moved = false;
			new Handler().postDelayed(delayedRunnable, 120);
		}
		return toBeConsumed;
	}

}

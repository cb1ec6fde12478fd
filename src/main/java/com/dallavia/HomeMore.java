/*
 * Backs the "more" tab fragment: eight row buttons that each open a screen, a logout button that
 * needs two taps, the app version line, and a favorites count read from the "userConfig"
 * preferences. Views are found once in onActivityCreated, and the count is read again on every
 * onResume. All rows share one touch handler, which records where and when a press began and
 * recolors the pressed row through applyButtonState. The click handler opens the target screen and
 * then restores the row. pressedButton, the row touched last, is the state both handlers share.
 */
package com.dallavia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.AppInfo;
import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;

public class HomeMore extends Fragment implements OnClickListener,
		OnTouchListener {

	private MyApplication app = MyApplication.getInstance();

	private View view;
	private Context context;
	private UserPrefs settings;
	private TextView favoriteCountView;
	private int favoriteCount;

	// 退出登录按钮是否已被点击过一次
	private boolean logoutPending;

	private Button logoutButton;

	private boolean initialized;
	private Drawable arrowDrawable;
	private Drawable arrowDrawableHighlight;

	/**
	 * These fields are package-private, so other classes in this package can read them; each down
	 * resets touchReleased and moved and increments pressCount.
	 */
	boolean touchReleased;
	int pressCount;
	private int downX;
	private int downY;
	boolean moved;
	private long downTime;
	private Runnable longPressRunnable;
	/**
	 * applyButtonState recolors this button, so a row must have been touched before that method
	 * runs.
	 */
	private Button pressedButton;

	/**
	 * The stored value is split on '|' and the count is taken from the second field: "a|3" sets
	 * favoriteCount to 3 and shows "3", and an empty string shows 0. favoriteCountView must
	 * already be found, which onActivityCreated does before its first call.
	 */
	private void refreshFavoriteCount() {
		if (settings == null) {
			settings = new UserPrefs(context, "userConfig");
		}
		String shoucangPhoneNum = settings.getShoucangPhoneNum();

		if (!shoucangPhoneNum.equals("")) {
			String[] aNums = shoucangPhoneNum.split("\\|");
			favoriteCount = Integer.parseInt(aNums[1]);
			favoriteCountView.setText(aNums[1]);
		} else {
			favoriteCount = 0;
			favoriteCountView.setText("0");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		app.addActivity(getActivity());// 钩子放到正确的位置各种Activity

		// With initialized false, onTouch loads the arrow drawables on its first call; with
		// logoutPending false, the first logout tap only arms the button.
		initialized = false;
		logoutPending = false;

		// 更多列表按钮
		Button btn1 = (Button) view.findViewById(R.id.more_line_btn1);
		Button btn2 = (Button) view.findViewById(R.id.more_line_btn2);
		Button btn3 = (Button) view.findViewById(R.id.more_line_btn3);
		Button btn4 = (Button) view.findViewById(R.id.more_line_btn4);
		Button btn5 = (Button) view.findViewById(R.id.more_line_btn5);
		Button btn6 = (Button) view.findViewById(R.id.more_line_btn6);
		Button btn7 = (Button) view.findViewById(R.id.more_line_btn7);
		Button btn8 = (Button) view.findViewById(R.id.more_line_btn8);
		logoutButton = (Button) view.findViewById(R.id.more_btn_loginout);

		// 视图处理
		btn1.setOnTouchListener(this);
		btn2.setOnTouchListener(this);
		btn3.setOnTouchListener(this);
		btn4.setOnTouchListener(this);
		btn5.setOnTouchListener(this);
		btn6.setOnTouchListener(this);
		btn7.setOnTouchListener(this);
		btn8.setOnTouchListener(this);
		// The logout button gets no touch listener, so it never becomes pressedButton.
		logoutButton.setOnClickListener(this);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);

		String appVersion = "当前：V" + new AppInfo().getVersionName(context);
		TextView appVersionTxt = (TextView) view
				.findViewById(R.id.more_dangqianVersion);
		appVersionTxt.setText(appVersion);

		favoriteCountView = (TextView) view
				.findViewById(R.id.more_shoucang_nums);
		refreshFavoriteCount();
	}

	public void onClick(View view) {
		// Both logout paths clear this flag and skip the final reset, because pressedButton is not
		// the logout button and is still null if no row was touched.
		boolean shouldApplyUpState = true;

		switch (view.getId()) {
		case R.id.more_line_btn1:// 个人信息修改
			Intent intentProfile = new Intent();
			intentProfile.putExtra("fromActivity", "HomeMore");
			intentProfile.setClass(context, Profile.class);
			startActivity(intentProfile);
			break;
		case R.id.more_line_btn2:// 修改客户端登陆密码
			Intent intentEditpwd = new Intent(context, Editpwd.class);
			startActivity(intentEditpwd);
			break;
		case R.id.more_line_btn3:// 我的收藏
			// favoriteCount comes from the last refreshFavoriteCount; when it is zero, a centered
			// toast is shown instead of the favorites screen.
			if (favoriteCount == 0) {
				Toast toast = Toast.makeText(context, "收藏数为 0",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent intentShoucang = new Intent(context, AdsShoucang.class);
				startActivity(intentShoucang);
			}
			break;
		case R.id.more_line_btn4:// 关于
			Intent intentAbout = new Intent(context, About.class);
			startActivity(intentAbout);
			break;
		case R.id.more_line_btn5:// 帮助
			Intent intentHelp = new Intent(context, Help.class);
			startActivity(intentHelp);
			break;
		case R.id.more_line_btn6: // 资讯信息
			Intent intentNews = new Intent(context, News.class);
			startActivity(intentNews);
			break;
		case R.id.more_line_btn7: // 版本更新
			Intent intentUpdateApp = new Intent(context, UpdateApp.class);
			startActivity(intentUpdateApp);
			break;
		case R.id.more_line_btn8: // 设置
			Intent intentSetting = new Intent(context,
					HomeMoreSettingVoice.class);
			startActivity(intentSetting);
			break;
		case R.id.more_btn_loginout:
			// The first tap turns the button black, relabels it and sets logoutPending. Only a
			// second tap clears the stored password, its length and the remember flag, then opens
			// Login.
			if (!logoutPending) {
				logoutButton.setBackgroundResource(R.drawable.button_black);
				logoutButton.setText("再点一次退出");
				shouldApplyUpState = false;
				logoutPending = true;
			} else {
				// 清除密码记录
				UserPrefs userConfig = new UserPrefs(context, "userConfig");
				userConfig.setUserPassword("");
				userConfig.setPasswordLength(0);
				userConfig.setNotRememberPwd(false);

				Intent intentLoginout = new Intent(context, Login.class);
				startActivity(intentLoginout);
				shouldApplyUpState = false;
			}
			break;
		}

		if (shouldApplyUpState) {
			applyButtonState("up");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_more, container, false);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(this, "HomeMore");
	}

	@Override
	public void onResume() {
		// Reads the count again on every resume, so both the label and the zero check in onClick
		// follow the current preference value.
		refreshFavoriteCount();

		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "HomeMore");
	}

	public boolean onTouch(View v, MotionEvent event) {
		// The drawables are loaded lazily because context is set only in onActivityCreated.
		// setBounds is needed because setCompoundDrawables draws with the bounds a drawable
		// already has.
		if (!initialized) {
			arrowDrawable = context.getResources().getDrawable(
					R.drawable.user_home_line_icon);
			arrowDrawableHighlight = context.getResources().getDrawable(
					R.drawable.user_home_line_icon_wight);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
					arrowDrawable.getMinimumHeight());
			arrowDrawableHighlight.setBounds(0, 0,
					arrowDrawableHighlight.getMinimumWidth(),
					arrowDrawableHighlight.getMinimumHeight());
			initialized = true;

			longPressRunnable = new MoreCountdownTask(this);
		}

		boolean shouldIntercept = true;
		String state = "";

		// 获取滑动的坐标
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		// Only ACTION_CANCEL returns true; every other action returns false, so the button keeps
		// its own handling and the click listener still fires.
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
			// moved latches once the finger strays more than 20 px on either axis: a down at (100,
			// 50) followed by a move to (110, 75) gives dy 25, so moved becomes true until the
			// next down.
			if (!moved
					&& !(Math.abs(downX - eventX) <= 20 && Math.abs(downY
							- eventY) <= 20)) {
				moved = true;
			}
			shouldIntercept = false;
			break;
		case MotionEvent.ACTION_UP:
			touchReleased = true;
			// An up less than 120 ms after the down, before the delayed runnable is due, is tagged
			// downQuickUp, which lights the row; onClick then applies up.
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

		pressedButton = ((Button) v);

		// "down" is never passed from here; a down stores its time and position and posts
		// longPressRunnable 120 ms later on a Handler for the current thread's looper.
		if (!state.equals("down")) {
			applyButtonState(state);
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

	/**
	 * Up and cancel restore grey text on white, and down or downQuickUp give white text on red.
	 * The row's arrow is then switched to match; rows 3 and 7 also restyle the sibling at index 1
	 * of the button's RelativeLayout parent, but only for up, cancel and down. Any other state
	 * string leaves the colors unchanged.
	 */
	final void applyButtonState(String state) {
		if (state.equals("up") || state.equals("cancel")) {
			pressedButton.setTextColor(Color.parseColor("#707070"));// 恢复字体颜色
																	// #707070
			pressedButton.setBackgroundColor(Color.parseColor("#ffffff"));// 恢复背景颜色
																			// #ffffff
		} else if (state.equals("down") || state.equals("downQuickUp")) {
			pressedButton.setTextColor(Color.parseColor("#ffffff"));// 点亮字体颜色
																	// #ffffff
			pressedButton.setBackgroundColor(Color.parseColor("#ef3b32"));// 点亮背景颜色
																			// #ef3b32
		}

		switch (pressedButton.getId()) {
		case R.id.more_line_btn3:
			// The cast expects the button's parent to be a RelativeLayout whose child at index 1
			// is a TextView; its resting and pressed looks are the inverse of the button's.
			TextView btn3NextTv = (TextView) ((RelativeLayout) pressedButton
					.getParent()).getChildAt(1);

			if (state.equals("up") || state.equals("cancel")) {
				btn3NextTv.setTextColor(Color.parseColor("#ffffff"));
				btn3NextTv
						.setBackgroundResource(R.drawable.yuanjiao_center_text_hongse);
			} else if (state.equals("down")) {
				btn3NextTv.setTextColor(Color.parseColor("#707070"));
				btn3NextTv
						.setBackgroundResource(R.drawable.yuanjiao_center_text_baise);
			}
			break;
		case R.id.more_line_btn7:
			TextView btn7NextTv = (TextView) ((RelativeLayout) pressedButton
					.getParent()).getChildAt(1);

			if (state.equals("up") || state.equals("cancel")) {
				btn7NextTv.setTextColor(Color.parseColor("#707070"));
				pressedButton.setCompoundDrawables(null, null, arrowDrawable,
						null);
			} else if (state.equals("down")) {
				btn7NextTv.setTextColor(Color.parseColor("#ffffff"));
				pressedButton.setCompoundDrawables(null, null,
						arrowDrawableHighlight, null);
			}
			break;
		default:
			if (state.equals("up") || state.equals("cancel")) {
				pressedButton.setCompoundDrawables(null, null, arrowDrawable,
						null);// 右箭头变暗
			} else if (state.equals("down") || state.equals("downQuickUp")) {
				pressedButton.setCompoundDrawables(null, null,
						arrowDrawableHighlight, null);// 右箭头变亮
			}
		}
	}

}

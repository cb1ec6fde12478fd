/*
 * Runs the sign-up screen. It collects a phone number, a password typed twice, an optional
 * invitation code and a picture verification code, checks them locally, then shows a loading
 * dialog while a background thread submits them. A verification-code thread starts in onCreate and
 * again each time the code image is tapped. Failed checks show a centred toast and move focus to
 * the field at fault. When opened with fromActivity "welcome", the title back button is hidden,
 * the login button opens Login instead of going back, and back must be pressed twice within two
 * seconds to exit the app.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaStatistics;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.KeyEventSender;
import com.util.Md5Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class Register extends Activity implements OnClickListener,
		OnFocusChangeListener {
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
	 * the first press always shows the hint, since the current time minus 0 is far above 2000.
	 */
	private long lastBackPressTime = 0;
	Thread thread_get_yzm;
	Handler handler_yzm;
	MyApplication app;
	final Context context = this;
	private CheckBox checkBox;
	private EditText regist_phone;
	private EditText regist_upp;
	private EditText regist_delapp;
	private EditText regist_yqm;
	private EditText regist_yzm_edit;
	String phone;
	String upp;
	private String delapp;
	String yqm;
	String yzm_edit;
	private String checkBox_yes_no;
	/**
	 * The digest that checkInput compares with md5(yzm_edit, 32) of the typed verification code.
	 */
	String yzmMd5 = "";
	String devicemodel = "";
	String deviceUid;
	String registResponse = "";
	String registStatus = "";
	String registMessage = "";
	UserPrefs user;
	ScrollView baseScrollView;
	BottomAnimDialog dialog;
	Thread thread_pressLogin;
	Button regist_but;
	private String fromActivity;
	Md5Util md5 = new Md5Util();
	ImageView yzmImageView;
	String sessionId = "";
	String captchaPic;
	String appVersion = "";
	Thread captchaImageThread;

	/**
	 * Checks the fields in a fixed order and stops at the first failure. It returns 1 for the
	 * phone, 2 for a password under six characters, 3 for passwords that differ, 4 for a malformed
	 * invitation code, 5 for a malformed verification code, 6 for a digest mismatch, 7 for an
	 * unchecked agreement, or 0 when all pass. Example: a valid phone with "abc123" and "abc124"
	 * returns 3 and shows its toast, and later checks never run. The verification code is read
	 * from the yzm_edit field, not from a parameter.
	 */
	private int checkInput(String phone, String upp, String delapp, String yqm,
			String checkBox_yes_no) {
		int ret = 0;
		String showMessage = "";

		if (!checkPhone(phone)) {
			ret = 1;
			showMessage = "手机号码格式错误";
		} else if (upp.length() < 6) {
			ret = 2;
			showMessage = "请输入6-16位密码";
		} else if (!upp.equals(delapp)) {
			ret = 3;
			showMessage = "2次密码不一致";
		} else if (!yqm.equals("") && !checkYqm(yqm)) {
			ret = 4;
			showMessage = "邀请码格式错误";
		} else if (!checkYzm(yzm_edit)) {
			ret = 5;
			showMessage = "验证码格式不正确";
		} else {
			// Reached only once the code has a valid format; its 32-character md5 must equal
			// yzmMd5 exactly.
			String s_md5 = md5.md5(yzm_edit, 32);
			if (!s_md5.equals(yzmMd5)) {
				ret = 6;
				showMessage = "验证码输入错误";
			} else if (checkBox_yes_no.equals("no")) {
				ret = 7;
				showMessage = "必须同意用户协议";
			}
		}
		if (ret != 0) {
			showToast(showMessage);
		}
		return ret;
	}

	/**
	 * The ScrollView is looked up once and cached. The scroll is posted to its message queue, so
	 * it runs later on the UI thread instead of inside the focus callback.
	 */
	private void scrollToyqmEdit() {
		if (baseScrollView == null) {
			baseScrollView = (ScrollView) findViewById(R.id.scrollViewBox);
		}
		baseScrollView.post(new RegisterScrollRunnable(this));
	}

	/**
	 * Accepts 11-digit numbers starting 13x, 15x (x not 4), 18x, 145, 147 or 170. Only the first
	 * alternative carries ^, but matches() requires the whole input to match one alternative, so
	 * every alternative is effectively anchored. Example: "13812345678" passes and "15412345678"
	 * fails.
	 */
	private boolean checkPhone(String s) {
		boolean b = false;
		String mobilePhone = "^13[0-9]{1}[0-9]{8}$|15[012356789]{1}[0-9]{8}$|18[0123456789]{1}[0-9]{8}$|14[57]{1}[0-9]{8}$|170[0-9]{8}$";
		Pattern p = Pattern.compile(mobilePhone);
		Matcher matcher = p.matcher(s);
		b = matcher.matches();
		return b;
	}

	/**
	 * Accepts 1 to 8 digits with no leading zero: "10" passes, while "012" and "123456789" fail.
	 */
	private boolean checkYqm(String s) {
		boolean b = false;
		String regex = "^[1-9]{1}[0-9]{0,7}$";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(s);
		b = matcher.matches();
		return b;
	}

	/**
	 * Accepts exactly four characters, each a digit or lowercase letter: "ab12" passes, while
	 * "AB12" and "ab1" fail.
	 */
	private boolean checkYzm(String s) {
		boolean b = false;
		String regex = "^[0-9a-z]{4}$";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(s);
		b = matcher.matches();
		return b;
	}

	final void showToast(String s) {
		Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	boolean nowregist = false;
	Thread thread_regiest;
	Handler handler_register;

	/**
	 * Acts on the id of the clicked view. The agreement text toggles the checkbox, the agreement
	 * link opens RegisterDuty with fromActivity "Regist", and tapping the code image starts a
	 * fresh RegisterConfirmTask thread.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_duty_checkbox_duty:
			Intent intent_duty = new Intent();
			intent_duty.putExtra("fromActivity", "Regist");
			intent_duty.setClass(context, RegisterDuty.class);
			startActivity(intent_duty);
			break;
		case R.id.register_duty_checkbox_text:
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
			break;
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.register_regist_btn:
			phone = regist_phone.getText().toString(); // 手机号码
			upp = regist_upp.getText().toString(); // 密码
			delapp = regist_delapp.getText().toString(); // 密码2
			yqm = regist_yqm.getText().toString(); // 邀请码
			yzm_edit = regist_yzm_edit.getText().toString(); // 验证码
			// checkInput takes the agreement state as the string "yes" or "no" rather than as a
			// boolean.
			if (checkBox.isChecked()) {
				checkBox_yes_no = "yes";
			} else {
				checkBox_yes_no = "no";
			}
			int checkInput = checkInput(phone, upp, delapp, yqm,
					checkBox_yes_no);
			if (checkInput == 0) {
				// getCurrentFocus returns null when no view holds focus, and then the keyboard is
				// left as it is.
				if (getCurrentFocus() != null) {
					InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Disabled before the thread starts so that another tap cannot start a second
				// submission; nothing in this method enables it again.
				regist_but.setEnabled(false);
				// The loading dialog is built on the first successful check and reused afterwards,
				// so its text and key listener are set only once.
				if (dialog == null) {
					dialog = new BottomAnimDialog(context, R.style.dialog_loading);
					dialog.setContentAndDim(R.layout.dialog_loading, (float) 0.6);
					TextView dialog_loading_textview = (TextView) dialog
							.findViewById(R.id.dialog_loading_textview);
					dialog_loading_textview.setText("正在提交注册...");
					dialog.setOnKeyListener(new RegisterDialogKeyListener(this));
				}
				dialog.show();
				nowregist = true;
				thread_regiest = new Thread(new RegisterSubmitTask(this));

				// Assigned before start(). Thread.start makes every write done before it visible
				// to the new thread, this field included.
				if (handler_register == null) {
					handler_register = new RegisterResultHandler(this);
				}
				thread_regiest.start();
			} else {
				// Code 7 (agreement unchecked) has no field to focus, so only the toast appears.
				switch (checkInput) {
				case 1:
					regist_phone.requestFocus();
					break;
				case 2:
					regist_upp.requestFocus();
					break;
				case 3:
					regist_delapp.requestFocus();
					break;
				case 4:
					regist_yqm.requestFocus();
					break;
				case 5:
					regist_yzm_edit.requestFocus();
					break;
				case 6:
					regist_yzm_edit.requestFocus();
					break;
				}
			}
			break;
		case R.id.register_login_btn:
			// From the welcome screen there is no earlier activity to return to, so Login is
			// opened and this screen finishes; otherwise the button behaves like back.
			if(fromActivity!=null && fromActivity.equals("welcome")){
				Intent intent_login = new Intent(context, Login.class);
				startActivity(intent_login);
				finish();
			}else{
				KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			}
			break;
		case R.id.pic_yzm_imageview:
			thread_get_yzm = new Thread(new RegisterConfirmTask(this));
			thread_get_yzm.start();
			break;
		}
	}

	/**
	 * Looks up the views, reads the device model and the stored uid, and starts fetching the
	 * verification code before the rest of the screen is wired. fromActivity decides whether the
	 * title back button is hidden or given a listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		devicemodel = Build.MODEL;
		regist_phone = (EditText) findViewById(R.id.register_phone);
		regist_upp = (EditText) findViewById(R.id.register_pwd);
		regist_delapp = (EditText) findViewById(R.id.register_repwd);
		regist_yqm = (EditText) findViewById(R.id.register_yqm);
		regist_yzm_edit = (EditText) findViewById(R.id.pic_yzm_edittext);
		yzmImageView = (ImageView) findViewById(R.id.pic_yzm_imageview);
		yzmImageView.setOnClickListener(this);
		user = new UserPrefs(context, "userConfig");
		deviceUid = user.getUid();
		// The thread object is created first but started only after handler_yzm is assigned, so
		// that field is already set when the new thread begins.
		thread_get_yzm = new Thread(new RegisterConfirmTask(this));
		if (handler_yzm == null) {
			handler_yzm = new RegisterCaptchaHandler(this);
		}
		thread_get_yzm.start();
		
		TextView ganTanHao_rightTextView = (TextView) findViewById(R.id.gantanhao_righttext);
		ganTanHao_rightTextView.setText("请注意，一部手机只能注册一个账号");
		app = MyApplication.getInstance();
		app.addActivity(this);
		Button titleBack_btn = (Button) findViewById(R.id.my_titleBar_btn_back);
		
		fromActivity = getIntent().getStringExtra("fromActivity");
		if(fromActivity!=null && fromActivity.equals("welcome")){
			titleBack_btn.setVisibility(View.GONE);
			TextView my_titleBar_font = (TextView) findViewById(R.id.register_my_titleBar_font);
			my_titleBar_font.setText("注册钱进会员");
		}else{
			titleBack_btn.setOnClickListener(this);
		}

		TextView register_duty_checkbox_text = (TextView) findViewById(R.id.register_duty_checkbox_text);
		register_duty_checkbox_text.setOnClickListener(this);
		TextView register_duty_checkbox_duty = (TextView) findViewById(R.id.register_duty_checkbox_duty);
		register_duty_checkbox_duty.setOnClickListener(this);
		Button register_login_btn = (Button) findViewById(R.id.register_login_btn);
		register_login_btn.setOnClickListener(this);
		
		regist_but = (Button) findViewById(R.id.register_regist_btn);
		regist_but.setOnClickListener(this);
		
		regist_yqm.setOnFocusChangeListener(this);

		checkBox = (CheckBox) findViewById(R.id.register_duty_checkbox);
	}
	@Override
	protected void onPause() {
		// pageviewEnd here pairs with pageviewStart in onResume, timing each visible period under
		// the name "Register".
		super.onPause();
		// 页面结束
		FrontiaStatistics statistics = Frontia.getStatistics();
		statistics.pageviewEnd(this, "Register");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面开始
		FrontiaStatistics statistics = Frontia.getStatistics();
		statistics.pageviewStart(this, "Register");
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From welcome, the first press shows a hint and records its time, and a second press
		// within 2000 ms exits. Example: a press at t=5000 with the stored time 0 shows the hint;
		// a press at 6500 (gap 1500) calls exitAppSafely. Any other origin calls finish() and then
		// still falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if(fromActivity!=null && fromActivity.equals("welcome")){
				long currentTime = System.currentTimeMillis();
				if ((currentTime - lastBackPressTime) > 2000) {
					Toast toast = Toast.makeText(context, "再按一次退出 钱进",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					lastBackPressTime = currentTime;
					
				} else {
					app.exitAppSafely();
				}
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * When the invitation-code field gains focus, the screen scrolls through scrollToyqmEdit;
	 * other views and focus loss are ignored.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int viewId = v.getId();
		if (hasFocus == true) {
			if (viewId == R.id.register_yqm) {
				scrollToyqmEdit();
			}
		}
	}
}

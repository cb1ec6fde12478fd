/*
 * Sets a new password during recovery. The phone, password and confirmation are checked on the UI
 * thread, then FindPwdSaveNewSubmitTask runs on a new thread behind a loading dialog. The click
 * handler stores the three values in fields and sets saving before start(). onCreate reads the
 * stored phone from the userConfig preferences and, when one exists, fills in and locks the phone
 * field.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.NetworkHelper;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.KeyEventSender;

import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class FindPwdSaveNew extends Activity implements OnClickListener,
		OnFocusChangeListener {
	private EditText newPwdEdit;
	private EditText rePwdEdit;
	private EditText phoneEdit;
	Thread saveThread;
	Handler handler;
	boolean saving = false;
	Button saveButton;
	final Context context = this;
	String password;
	String rePassword;
	String phone;
	String appVersion = "";
	ScrollView scrollView;
	BottomAnimDialog loadingDialog;
	UserPrefs configStore;

	private void scrollToRePwd() {
		if (scrollView == null) {
			scrollView = (ScrollView) findViewById(R.id.scrollViewBox);
		}
		scrollView.post(new FindPwdSaveNewScrollRunner(this));
	}

	/**
	 * The pattern is compiled on each call. Because matches() needs the whole string to fit one
	 * alternative, "13812345678" and "17012345678" (11 digits) pass. "14612345678" fails because
	 * 14 must be followed by 5 or 7, and a leading +86 also fails.
	 */
	private boolean isPhoneValid(String phoneNum) {
		Pattern pattern = Pattern
				.compile("^13[0-9]{1}[0-9]{8}$|15[012356789]{1}[0-9]{8}$|18[0123456789]{1}[0-9]{8}$|14[57]{1}[0-9]{8}$|170[0-9]{8}$");
		return pattern.matcher(phoneNum).matches();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.findpwd_save_btn:
			password = newPwdEdit.getText().toString();
			rePassword = rePwdEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			// Only the first failing rule is reported, and focus moves only for a short password.
			// The length check counts characters, so "12345" fails and "123456" passes.
			String errorText = "";
			if (!isPhoneValid(phone)) {
				errorText = "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u9519\u8bef";
			} else if (password.length() < 6) {
				errorText = "\u8bf7\u8f93\u51656-16\u4f4d\u5bc6\u7801";
				newPwdEdit.requestFocus();
			} else if (!password.equals(rePassword)) {
				errorText = "2\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4";
			}
			if (!errorText.equals("")) {
				Toast toast = Toast.makeText(context, errorText,
						Toast.LENGTH_SHORT);
				// Toast显示在屏幕中央,后两个参数为偏移量
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			// The network is checked only after the input passes validation. Type -1 shows the
			// no-network toast and nothing is submitted.
			NetworkHelper networkChecker = new NetworkHelper();
			if(networkChecker.getNetworkType(context) == -1){
				networkChecker.showNoNetworkToast(context);
				return;
			}
			// A disabled button fires no further clicks, so this save cannot be submitted twice;
			// nothing in this class enables it again.
			saveButton.setEnabled(false);
			if (loadingDialog == null) {
				loadingDialog = new BottomAnimDialog(context,
						R.style.dialog_loading);
				loadingDialog.setContentAndDim(
						R.layout.dialog_loading, 0.6f);
				((TextView) loadingDialog
						.findViewById(R.id.dialog_loading_textview))
						.setText("\u6b63\u5728\u4fdd\u5b58...");
				loadingDialog.setOnKeyListener(new FindPwdSaveNewKeyListener(this));
			}
			loadingDialog.show();
			saving = true;
			saveThread = new Thread(new FindPwdSaveNewSubmitTask(
					this));
			// Created once and reused. It is set before start(), so the worker never begins with a
			// null handler.
			if (handler == null) {
				handler = new FindPwdSaveNewHandler(this);
			}
			saveThread.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_savenew);
		configStore = new UserPrefs(context,"userConfig");
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.findpwd_phone);
		saveButton = (Button) findViewById(R.id.findpwd_save_btn);
		saveButton.setOnClickListener(this);
		newPwdEdit = (EditText) findViewById(R.id.findpwd_savenew_pwd);
		rePwdEdit = (EditText) findViewById(R.id.findpwd_savenew_repwd);
		rePwdEdit.setOnFocusChangeListener(this);
		// An empty stored phone leaves the field editable; otherwise the number is shown and
		// cannot be changed.
		String phone = configStore.getUserPhone();
		if (!phone.equals("")) {
			phoneEdit.setText(phone);
			phoneEdit.setEnabled(false);
		}
	}

	public void onFocusChange(View view, boolean focused) {
		if (focused) {
			switch (view.getId()) {
			case R.id.findpwd_savenew_repwd:
				scrollToRePwd();
				break;
			}
		}
	}
}

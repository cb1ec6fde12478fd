/*
 * Lets a signed-in user change a password. savePassword validates the three edit fields on the UI
 * thread, then shows a loading dialog while a new thread built from EditpwdSubmitter does the
 * save. Before that thread starts, savePassword copies the field texts into oldPassword,
 * newPassword and rePassword and sets saving. Giving focus to the confirm field scrolls the form,
 * and onResume and onPause bracket each Frontia page view.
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

import com.baidu.frontia.Frontia;
import com.tools.NetworkHelper;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.KeyEventSender;

@SuppressLint("HandlerLeak")
public class Editpwd extends Activity implements OnClickListener,OnFocusChangeListener {
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText rePwdEdit;
	Thread saveThread;
	Handler handler;
	/**
	 * Set true once a save is submitted; no code in this class sets it back to false.
	 */
	boolean saving = false;
	Button saveButton;
	final Context context = this;
	String oldPassword;
	String newPassword;
	String rePassword;
	ScrollView scrollView;
	BottomAnimDialog loadingDialog;
	private NetworkHelper networkChecker = new NetworkHelper();
	MyApplication app = MyApplication.getInstance();
	String appVersion = "";
	String inviteCode = "";
	UserPrefs configStore;

	/**
	 * The scroll view is looked up on first use only. EditpwdScrollRunner is then posted to its
	 * queue, so the scroll runs after the current focus change has been handled.
	 */
	private void scrollToRePwd() {
		if (scrollView == null) {
			scrollView = (ScrollView) findViewById(R.id.scrollViewBox);
		}
		scrollView.post(new EditpwdScrollRunner(this));
	}

	/**
	 * The network check runs before any field is read. With no connection (type -1), only the
	 * no-network toast appears and nothing else changes.
	 */
	private void savePassword() {
		if(networkChecker.getNetworkType(context) == -1){
			networkChecker.showNoNetworkToast(context);
			return;
		}
		oldPassword = oldPwdEdit.getText().toString();
		newPassword = newPwdEdit.getText().toString();
		rePassword = rePwdEdit.getText().toString();
		// Rules are checked in order and only the first failure is reported, with focus moved to
		// the field to fix. For example, old "abc123" with new "abc123" passes both length checks
		// and stops at the equality rule, while a 5-character old password stops at the first
		// rule.
		String errorText = "";
		if (oldPassword.length() < 6) {
			errorText = "\u8bf7\u8f93\u51656-16\u4f4d\u539f\u5bc6\u7801";
			oldPwdEdit.requestFocus();
		} else if (newPassword.length() < 6) {
			errorText = "\u8bf7\u8f93\u51656-16\u4f4d\u65b0\u5bc6\u7801";
			newPwdEdit.requestFocus();
		} else if (newPassword.equals(oldPassword)) {
			errorText = "\u65b0\u5bc6\u7801\u548c\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e00\u81f4";
			newPwdEdit.requestFocus();
		} else if (!newPassword.equals(rePassword)) {
			errorText = "2\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4";
			rePwdEdit.requestFocus();
		}
		if (!errorText.equals("")) {
			Toast toast = Toast.makeText(context, errorText,
					Toast.LENGTH_SHORT);
			// Toast显示在屏幕中央,后两个参数为偏移量
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// The keyboard is hidden only when some view holds focus, because getCurrentFocus can
		// return null.
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		saving = true;
		saveButton.setFocusable(false);
		// The dialog is built on the first save and reused afterwards, so its text and key
		// listener are set only once.
		if (loadingDialog == null) {
			loadingDialog = new BottomAnimDialog(context,
					R.style.dialog_loading);
			loadingDialog.setContentAndDim(
					R.layout.dialog_loading, 0.6f);
			((TextView) loadingDialog
					.findViewById(R.id.dialog_loading_textview))
					.setText("\u6b63\u5728\u4fdd\u5b58...");
			loadingDialog.setOnKeyListener(new EditpwdKeyListener(this));
		}
		loadingDialog.show();
		saveThread = new Thread(new EditpwdSubmitter(this));
		// The handler is assigned before start(), so it already exists when the worker thread
		// begins.
		if (handler == null) {
			handler = new EditpwdHandler(this);
		}
		saveThread.start();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.editpwd_save_btn:
			savePassword();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editpwd);
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.editpwd_save_btn);
		saveButton.setOnClickListener(this);
		oldPwdEdit = (EditText) findViewById(R.id.editpwd_oldpwd);
		newPwdEdit = (EditText) findViewById(R.id.editpwd_pwd);
		rePwdEdit = (EditText) findViewById(R.id.editpwd_repwd);
		rePwdEdit.setOnFocusChangeListener(this);
	}

	/**
	 * Only rePwdEdit registers this listener; focus loss and any other id are ignored.
	 */
	public void onFocusChange(View view, boolean focused) {
		if (focused) {
			switch (view.getId()) {
			case R.id.editpwd_repwd:
				scrollToRePwd();
				break;
			}
		}
	}

	/**
	 * Paired with onResume, so each visible period of the screen is reported as one Frontia page
	 * view.
	 */
	protected void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(this, "Editpwd");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "Editpwd");
	}
}

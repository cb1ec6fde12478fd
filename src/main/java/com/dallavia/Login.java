/*
 * Handles phone-and-password login. onCreate fills in a saved phone and locks the field, or adds a
 * one-account tip. When remembering is allowed, it fills the password box with one asterisk per
 * saved character and puts the saved hash in a hidden field. A login tap validates the input,
 * checks the network, and reuses the saved hash unless the box was cleared or changed, in which
 * case it hashes the typed text with MD5. It then disables the button, shows a loading dialog and
 * starts a LoginRequestTask thread, with a LoginHandler, both given this activity. Pressing back
 * twice within 2 s exits the app.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.NetworkHelper;
import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.Md5Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" }) 
public class Login extends Activity implements View.OnClickListener,View.OnFocusChangeListener {
	// Gets focus when the bottom button or its text is tapped.
	private EditText bottomEdit;
	private EditText phoneEdit;
	private EditText pwdEdit;
	// Holds the saved password hash rather than the typed password.
	private EditText pwdHiddenEdit;
	private CheckBox rememberCheckbox;
	Handler loginHandler;
	Button loginButton;
	// Time of the last back press, in ms; 0 means the first press always shows the toast.
	private long lastBackPress = 0;//最后一次点击返回键的时间
	MyApplication appInstance;
	final Context loginContext = this;
	Thread loginThread;
	// Set true when the login thread starts.
	boolean loggingIn = false;
	String password;
	String hashedPassword;
	// Set true only when a new hash was computed from typed text, not when the saved hash is
	// reused.
	boolean passwordChanged = false;
	String rememberFlag;
	String shoucangNeedUpdate = "no";
	String phoneText = "";
	// One asterisk per saved password character. It is shown in place of the real password and
	// compared with the box to detect edits.
	private StringBuffer maskedPassword = new StringBuffer();
	BottomAnimDialog loadingDialog;
	String appVersion = "";
	String inviteCode = "";
	String deviceModel;
	String responseData;
	
	String installedVersion;
	String deviceUid;
	boolean autoLoginDisabled;
	UserPrefs userConfig;
	private NetworkHelper networkHelper;
	private String savedPhone;
	//验证手机号和密码合法性
	private int validateLogin(String phone, String pwdStr, String rememberPwd) {
		int wrong = 0;
		String warnMsg = "";
		if (!isValidPhone(phone)) {
			warnMsg = "手机号码格式错误";
			wrong = 1;
		} else if (pwdStr.length()<6) {
			warnMsg = "请输入6-16位密码";
			wrong = 2;
		}
		if (wrong!=0) {
			showToast(warnMsg);
		}
		return wrong;
	}
	private boolean isValidPhone(String phone){
		// Accepts 11-digit numbers starting with 13, 15 (third digit not 4), 18, 145, 147 or 170.
		// matches() requires the whole string to fit one of these forms.
		String regex = "^13[0-9]{1}[0-9]{8}$|15[012356789]{1}[0-9]{8}$|18[0123456789]{1}[0-9]{8}$|14[57]{1}[0-9]{8}$|170[0-9]{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
	}
	private void showToast(String msg) {
		Toast warnToast = Toast.makeText(loginContext, msg, Toast.LENGTH_SHORT);
		warnToast.setGravity(Gravity.CENTER, 0, 0);
		warnToast.show();
	}
	//定义按钮的点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_remmember_pwd_checkbox:
			//选中状态变为未选中，或者未选中状态变为选中
			if (rememberCheckbox.isChecked()) {
				rememberCheckbox.setChecked(false);
			}else {
				rememberCheckbox.setChecked(true);
			}
			break;
		case R.id.login_remmember_pwd_checkbox_text:
			//记住密码。
			if (rememberCheckbox.isChecked()) {
				rememberCheckbox.setChecked(false);
			}else {
				rememberCheckbox.setChecked(true);
			}
			break;
		case R.id.login_forget_pwd:
			Intent forgetPwd = new Intent(loginContext, FindPwd.class);
		    startActivity(forgetPwd);
			break;
		case R.id.login_regist_btn:
			Intent registIntent = new Intent(this, Register.class);
			startActivity(registIntent);
			break;
		case R.id.login_login_btn:
			// The device model and the remember flag are captured here for the login request.
			deviceModel=Build.MODEL;
			phoneText = phoneEdit.getText().toString();
			password = pwdEdit.getText().toString();
			rememberFlag = rememberCheckbox.isChecked()?"yes":"no";
			int whichInvalid = validateLogin(phoneText, password, rememberFlag);
			switch (whichInvalid) {
			case 0:
//				隐藏软键盘
				if(getCurrentFocus()!=null){
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				}
//				判断网络，无网络时提示
				if(networkHelper==null) networkHelper = new NetworkHelper();
				int networkState = networkHelper.getNetworkType(loginContext);
				if (networkState==-1) {
					networkHelper.showNoNetworkToast(loginContext);
					break;
				}
				// The hidden hash is reused only when it exists and the box still shows the mask.
				// An empty hidden field or an edited box leads to a fresh 32-character MD5 of the
				// typed password.
				hashedPassword = pwdHiddenEdit.getText().toString();
				if (hashedPassword.equals("")) {
					hashedPassword = new Md5Util().md5(password,32);
//					没有保存的密码
					passwordChanged = true;
				} else {
					if (!password.equals(maskedPassword.toString())) {
//						密码框里的密码和原保存的不一样，修改了密码
						hashedPassword = new Md5Util().md5(password,32);
						passwordChanged = true;
					}
				}
				// Disabling the button blocks a second request while this one runs.
				loginButton.setEnabled(false);
				//点击登录后，显示登录中对话框
				if (loadingDialog==null) {
					loadingDialog = new BottomAnimDialog(loginContext, R.style.dialog_loading);
					loadingDialog.setContentAndDim(R.layout.dialog_loading,0.6f);
					TextView loadingText = (TextView) loadingDialog.findViewById(R.id.dialog_loading_textview);
					loadingText.setText("正在登录...");
					loadingDialog.setOnKeyListener(new LoginDialogKeyListener(this));
				}
				loadingDialog.show();
				loggingIn = true;
				// The thread and handler are both handed this activity, and the handler is created
				// before the thread starts.
				loginThread = new Thread(new LoginRequestTask(this));
				if (loginHandler==null) {
					loginHandler = new LoginHandler(this);
				}
				loginThread.start();
				
				break;
			case 1:
				// After a failed check, focus moves to the field that failed.
				phoneEdit.requestFocus();
				break;
			case 2:
				pwdEdit.requestFocus();
				break;
			default:
				break;
			}
			
			break;
		case R.id.login_bottom_button_textview:
			bottomEdit.requestFocus();
			break;
		case R.id.login_bottom_button:
			bottomEdit.requestFocus();
			break;
		case R.id.register_duty_checkbox_duty:
			Intent intent = new Intent();
//			fromActivity标记来源页面
			intent.putExtra("fromActivity", "Login");
			intent.setClass(loginContext, RegisterDuty.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
    //点两次返回键提示
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyConsumed=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {//获取按下按钮的键值
			long currentTime = System.currentTimeMillis();//获取的当前时间
			// A second press within 2000 ms exits; otherwise the toast shows and the press time is
			// recorded.
			if (currentTime - lastBackPress > 2000L) {
				Toast warnToast = Toast.makeText(loginContext, "再按一次退出 钱进", Toast.LENGTH_SHORT);
				warnToast.setGravity(Gravity.CENTER, 0, 0);
				warnToast.show();
				//将当前时间设置为最后一次点击退出的时间
				lastBackPress = System.currentTimeMillis();
			} else {//否则退出程序
				appInstance.exitAppSafely();
			}
			keyConsumed = true;
		} else {
			keyConsumed = super.onKeyDown(keyCode, event);
		}
		return keyConsumed;
	}
	/** Called when the activity is first created. */  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);// 设置布局
		appInstance = MyApplication.getInstance();//获取Application引用
		appInstance.addActivity(this);//添加到Activity集合
		loginButton = (Button) findViewById(R.id.login_login_btn);//取布局中的按钮加监听
		loginButton.setOnClickListener(this);
		Button registButton = (Button) findViewById(R.id.login_regist_btn); 
		registButton.setOnClickListener(this);
		bottomEdit = (EditText) findViewById(R.id.login_bottom_edittext);
		phoneEdit = (EditText) findViewById(R.id.login_phone);//取布局中的登录手机号
		pwdEdit = (EditText) findViewById(R.id.login_pwd);//取布局中的登录密码
		pwdHiddenEdit = (EditText) findViewById(R.id.login_pwd_hidden);//保存md5密码
		rememberCheckbox = (CheckBox) findViewById(R.id.login_remmember_pwd_checkbox);
		TextView register_duty_checkbox_text = (TextView) findViewById(R.id.login_remmember_pwd_checkbox_text);
		register_duty_checkbox_text.setOnClickListener(this);
		TextView forgetPwd = (TextView) findViewById(R.id.login_forget_pwd);  
		forgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		forgetPwd.setOnClickListener(this);
		
        userConfig = new UserPrefs(loginContext, "userConfig");
       	inviteCode = userConfig.getInviteCode();
       	savedPhone = userConfig.getUserPhone();
        // A saved phone is filled in, shown in gray and made unfocusable, and the register button
        // is hidden.
        if (!savedPhone.equals("")) {//读取缓存，填充手机号
        	phoneEdit.setText(savedPhone);
        	phoneEdit.setFocusable(false); // 设置不可编辑
			phoneEdit.setTextColor(Color.parseColor("#a0a0a0")); // 字体颜色变灰
        	registButton.setVisibility(View.GONE);
        } else {
//        	登录中的注意事项提示框
			ScrollView scrollViewBox = (ScrollView) findViewById(R.id.scrollViewBox);
			LinearLayout gantanhaoParent = (LinearLayout) scrollViewBox.getParent();
			LayoutInflater inflater = getLayoutInflater();
		    View gantanhaoView = inflater.inflate(R.layout.include_gantanhao_tips, gantanhaoParent, false);
		    // The tip is inserted at index 2 of the scroll view's parent, with a fade-in.
		    gantanhaoParent.addView(gantanhaoView,2);
	    	Animation gantanhaoAnim = AnimationUtils.loadAnimation(loginContext, R.anim.in_alpha);
	    	gantanhaoView.startAnimation(gantanhaoAnim);
	    	TextView gantanhaoRightText = (TextView) gantanhaoView.findViewById(R.id.gantanhao_righttext);
	    	gantanhaoRightText.setText("请注意，一部手机只能登陆一个账号");
        }
        autoLoginDisabled = userConfig.getNotRememberPwd();
		// With remembering turned off, the checkbox starts unchecked and no saved password is
		// loaded.
		if (autoLoginDisabled) {
			rememberCheckbox.setChecked(false);
		} else {
			String savedPassword = userConfig.getUserPassword();
			if (!savedPassword.equals("")) {
//				密码框填上星号
				int pwdLength = userConfig.getPasswordLength();
				// Writes one asterisk per saved character; a length of 0 leaves the mask empty.
				for (int i = 1; i <= pwdLength; i++) {
					maskedPassword.append("*");
				}
				pwdEdit.setText(maskedPassword.toString());
				pwdHiddenEdit.setText(savedPassword);
			}
			
		}
		pwdEdit.setOnFocusChangeListener(this);
		Button phoneButton = (Button) findViewById(R.id.login_bottom_button); 
		phoneButton.setOnClickListener(this);
		TextView bottomTextView = (TextView) findViewById(R.id.login_bottom_button_textview); 
		bottomTextView.setOnClickListener(this);
		TextView register_duty_checkbox_duty = (TextView) findViewById(R.id.register_duty_checkbox_duty); 
		register_duty_checkbox_duty.setOnClickListener(this);
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.login_pwd: 
				if (hasFocus) {   
					// Gaining focus clears the mask so a new password can be typed. Losing focus
					// with an empty box puts the mask back, but only when the phone still equals
					// the saved one.
					if (pwdEdit.getText().toString().equals(maskedPassword.toString())) {
						pwdEdit.setText("");
					}
				} else {   
					if (pwdEdit.getText().toString().equals("")&&phoneEdit.getText().toString().equals(savedPhone)) {
						pwdEdit.setText(maskedPassword.toString());
					}
				}   
				break;
			default:
				break;
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Statistics page view ends here and starts again in onResume.
		Frontia.getStatistics().pageviewEnd(this, "Login");
	}
	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "Login");
	}
}

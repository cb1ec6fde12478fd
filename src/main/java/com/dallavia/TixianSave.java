/*
 * Confirms a withdrawal or exchange before it is sent. onCreate reads "tixian_type" and that
 * type's extras into account, amount, unit and methodName, then fills the summary rows from them.
 * On confirm, submitWithdraw checks the password length and network. It then shows a loading
 * dialog, disables the button, sets submitting, and starts a TixianSaveSubmitter thread with a
 * TixianSaveHandler. Both are given this activity.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.NetworkHelper;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.KeyEventSender;

@SuppressLint("HandlerLeak")
public class TixianSave extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

	final Context context = TixianSave.this;
	MyApplication app = MyApplication.getInstance();
	BottomAnimDialog loadingDialog;
	UserPrefs appConfig;
	Button tixianSaveButton;
	private EditText loginpwdInput;
	String tixianType = "";
	String amount = "";
	/**
	 * Kept for alipay and tenpay; phone and qb replace it with their own unit.
	 */
	private String unit = "元";
	String account = "";
	String trueName = "";
	/**
	 * Default label for transfers; phone and qb switch it to the exchange wording.
	 */
	private String methodName = "提现";
	String queueType;
	/**
	 * Read from the application when the activity object is constructed.
	 */
	String userPhone = app.getUserPhone();
	String sessionId = app.getSessionId();
	String password;
	String appVersion = "";
	String inviteCode = "";
	/**
	 * Set to true just before the submit thread is started.
	 */
	boolean submitting = false;
	Handler submitHandler;
	Thread submitThread;

	private void showToast(String infomation){
		Toast toast = Toast.makeText(context, infomation, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void submitWithdraw() {
		password = loginpwdInput.getText().toString();
		// Only the lower bound is checked here; a 5-character password is refused and focus
		// returns to the field.
		if (password.length() < 6) {
			showToast("请输入6-16位登录密码");
			loginpwdInput.requestFocus();
		} else {
			if (getCurrentFocus() != null) { //Hide soft-input
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
			    		InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// 检查网络连通性
			NetworkHelper networkHelper = new NetworkHelper();
			// A network type of -1 is treated as no connection, and nothing is submitted.
			if(networkHelper.getNetworkType(context) == -1){
				networkHelper.showNoNetworkToast(context);
			}
			// 网络正常
			else{
				//弹窗Loading...
				if(loadingDialog == null){
					loadingDialog = new BottomAnimDialog(context, R.style.dialog_loading);
					loadingDialog.setContentAndDim(R.layout.dialog_loading, 0.6f);
					TextView messageText = (TextView)loadingDialog.findViewById(R.id.dialog_loading_textview);
					messageText.setText("正在提交...");
				    loadingDialog.setOnKeyListener(new TixianSaveKeyListener(this));
				}
				loadingDialog.show();
				// Disabling the button prevents a second tap from starting another submit thread
				// while one is running.
				tixianSaveButton.setEnabled(false);
				submitting = true;

				//提交任务启动
				submitThread = new Thread(new TixianSaveSubmitter(this));
		        // Created once and kept, and always assigned before the thread starts.
		        if(submitHandler == null) submitHandler = new TixianSaveHandler(this);
		        submitThread.start();
			} // 网络正常 end
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;

		case R.id.tixian_save_btn:
			submitWithdraw();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian_save);

		((Button) this.findViewById(R.id.my_titleBar_btn_back)).setOnClickListener(this);

		loginpwdInput = (EditText) findViewById(R.id.tixian_save_loginpwd);
		loginpwdInput.setOnFocusChangeListener(this);
		
		//设置Content
		Intent gets = getIntent();
		queueType = gets.getStringExtra("paiduiOrJiaji");
		tixianType = gets.getStringExtra("tixian_type");
		boolean isTrueNameShow = false;
		String methodLabel = "";
		
		//话费充值
		if(tixianType.equals("phone")){
			account = gets.getStringExtra("phone_number");
			amount = gets.getStringExtra("phone_huafei");
			methodName = "兑换";
			methodLabel = "手机话费";
			unit = "元话费";
		}
		
		//腾讯Q币
		else if(tixianType.equals("qb")){
			account = gets.getStringExtra("qq_haoma");
			amount = gets.getStringExtra("qb_jine");
			methodName = "兑换";
			methodLabel = "Q币";
			unit = "个Q币";
		}
		
		//支付宝转账
		else if(tixianType.equals("alipay")){
			account = gets.getStringExtra("alipay_number");
			trueName = gets.getStringExtra("true_name");
			amount = gets.getStringExtra("money_jine");
			isTrueNameShow = true;
			methodLabel = "支付宝";
		}
		
		//财付通转账
		else if(tixianType.equals("tenpay")){
			account = gets.getStringExtra("tenpay_number");
			trueName = gets.getStringExtra("true_name");
			amount = gets.getStringExtra("money_jine");
			isTrueNameShow = true;
			methodLabel = "财付通";
		}
		
		else{
			// For an unknown type, a back key is sent, but the rest of onCreate still runs with
			// the default field values.
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
		}
		
		//排队/加急
		TextView paiduiOrJiaji = (TextView) findViewById(R.id.tixian_save_paiduijiaji_right);
		// Any value other than "jiaji", including "paidui", shows the queued label; a missing
		// extra makes this call throw.
		if(queueType.equals("jiaji")){
			paiduiOrJiaji.setText("加急提现，3工作日内到账");
		}
		else{
			paiduiOrJiaji.setText("排队提现");
		}
		
		//方式
		TextView fangshiLeft = (TextView) findViewById(R.id.tixian_save_fangshi_left);
		TextView fangshiRight = (TextView) findViewById(R.id.tixian_save_fangshi_right);
		fangshiLeft.setText(methodName+"方式：");
		fangshiRight.setText(methodLabel);
				
		//金额
		TextView jineLeft = (TextView) findViewById(R.id.tixian_save_jine_left);
		TextView jineRight = (TextView) findViewById(R.id.tixian_save_jine_right);
		jineLeft.setText(methodName+"金额：");
		
		//加急提现样式
		if(queueType.equals("jiaji")){
			   // Maps a charged urgent amount to what arrives, for example "53" showing "53
			   // 元话费（实到50）". Other amounts leave value at 0.
			   int value = 0;
			   if(amount.equals("32")) value = 30;
			   else if(amount.equals("53")) value = 50;
			   else if(amount.equals("105")) value = 100;
			   jineRight.setText(amount+" "+unit+"（实到"+value+"）");
		}else{
			   jineRight.setText(amount+" "+unit);
		}
		
		//账号
		TextView zhanghaoLeft = (TextView) findViewById(R.id.tixian_save_zhanghao_left);
		TextView zhanghaoRight = (TextView) findViewById(R.id.tixian_save_zhanghao_right);
		if(tixianType.equals("phone")){
			zhanghaoLeft.setText("手机号码：");
		}else if(tixianType.equals("qb")){
			zhanghaoLeft.setText("Q Q 号码：");
		}else{
			zhanghaoLeft.setText(methodName+"账号：");
		}
		
		if(tixianType.equals("phone")){
			// Groups an 11-digit number as 3-4-4, so "13800000000" shows "138-0000-0000"; shorter
			// input throws here.
			zhanghaoRight.setText(account.substring(0, 3)+"-"+account.substring(3, 7)+"-"+account.substring(7, 11));
		}else{
			zhanghaoRight.setText(account);
		}

		//真实姓名
		if(isTrueNameShow){
			LinearLayout trueNameWrapper = (LinearLayout) findViewById(R.id.tixian_save_truename);
			trueNameWrapper.setVisibility(View.VISIBLE);
			TextView trueNameTarget = (TextView) findViewById(R.id.tixian_save_truename_right);
			trueNameTarget.setText(trueName);
		}

		//确认按钮
		tixianSaveButton = (Button) findViewById(R.id.tixian_save_btn);
		// Reads "确认兑换" for phone and qb, and "确认提现" otherwise.
		tixianSaveButton.setText("确认"+methodName);
		tixianSaveButton.setOnClickListener(this);		
	} //on Create end

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.tixian_save_loginpwd) {
			// Setting a background resource can replace padding with the drawable's, so the
			// wrapper's padding is saved and restored.
			LinearLayout wrapper = (LinearLayout) v.getParent();
			int pl = wrapper.getPaddingLeft();
			int pr = wrapper.getPaddingRight();
			int pt = wrapper.getPaddingTop();
			int pb = wrapper.getPaddingBottom();

			if (hasFocus) {
				wrapper.setBackgroundResource(R.drawable.input_bg_focused);
			} else {
				wrapper.setBackgroundResource(R.drawable.input_bg_normal);
			}

			wrapper.setPadding(pl, pt, pr, pb);
		}
	}

}

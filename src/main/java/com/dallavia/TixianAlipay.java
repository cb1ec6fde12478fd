/*
 * Collects an Alipay withdrawal request (account, real name and an amount chosen from a radio
 * group), then opens TixianSave with these as extras. onCreate shows the available balance,
 * computed as the earned total minus the withdrawn total, and fills the radio labels according to
 * the paiduiOrJiaji extra. onClick checks the input in order and turns the chosen label back into
 * an integer amount. The static instance points to the screen created most recently, and
 * firstTixian is read from the application once, when the activity object is built.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotro.MyApplication;
import com.util.CurrencyCalculator;
import com.util.KeyEventSender;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TixianAlipay extends Activity implements OnClickListener,
		OnFocusChangeListener {
	/**
	 * Set in onCreate to the newest screen; this class never clears it.
	 */
	public static TixianAlipay instance = null;
	private final Context context = this;
	private EditText alipay_number; // 输入支付宝账号
	private EditText tixian_true_name; // 输入真实姓名
	private RadioGroup radioGroup;
	private String alipayNumberValue;
	private String trueNameValue;
	private String paiduiOrJiaji;
	/**
	 * Whole-unit amount decoded from the selected label; reset to 0 on each submit.
	 */
	private int tixianMoneyV = 0;
	/**
	 * Balance string without the currency sign, as CurrencyCalculator returns it; onClick parses
	 * its integer part.
	 */
	private String dangqiangyueMoney;
	private Button next_btn;
	private MyApplication app = MyApplication.getInstance();
	/**
	 * Read during field initialisation, before onCreate runs, so later changes to the
	 * application's value do not reach this screen.
	 */
	private boolean firstTixian = app.getFirstTixian();
	/**
	 * 验证手机号码
	 * 
	 * @param phoneNumber
	 */
	private boolean checkPhone(String phoneNumber) {
		// Same phone rule as registration: 11 digits starting 13x, 15x (x not 4), 18x, 145, 147 or
		// 170.
		String mobilePhone = "^13[0-9]{1}[0-9]{8}$|15[012356789]{1}[0-9]{8}$|18[0123456789]{1}[0-9]{8}$|14[57]{1}[0-9]{8}$|170[0-9]{8}$";
		Pattern p = Pattern.compile(mobilePhone);
		Matcher matcher = p.matcher(phoneNumber);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证邮箱帐号
	 * 
	 * @param postboxNumber
	 */
	private boolean checkPostbox(String postboxNumber) {
		String postalPhone = "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(postalPhone);
		Matcher matcher = p.matcher(postboxNumber);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证中文姓名
	 * 
	 * @param trueName
	 */
	private boolean checkTrueName(String trueName) {
		String postalPhone = "^[\u4e00-\u9fa5]*$";
		Pattern p = Pattern.compile(postalPhone);
		Matcher matcher = p.matcher(trueName);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles the title back button and the next button. Next checks the account, then the name,
	 * then the amount and balance, and keeps at most one message to show.
	 */
	public void onClick(View v) {
		Toast toast;
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.next_btn:
			// 隐藏软键盘
			if (getCurrentFocus() != null) {
				InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			alipayNumberValue = alipay_number.getText().toString();
			String before_save_tixian_message = "";
			// Either an email address or a phone number is accepted as the account.
			if (checkPostbox(alipayNumberValue) || checkPhone(alipayNumberValue)) {
				// 验证真实姓名输入框
				trueNameValue = tixian_true_name.getText().toString();
				// Only the two-character minimum is checked here.
				if (trueNameValue.length() >= 2 && checkTrueName(trueNameValue)) {
					// 验证金额选择框
					String checkRadioValue = "";
					// Scans the children in order and takes the label of the first checked one.
					// Every child must be a RadioButton for the cast to hold.
					int childCount = radioGroup.getChildCount();
					for (int i = 0; i < childCount; i++) {
						RadioButton temp = (RadioButton) radioGroup
								.getChildAt(i);
						if (temp.isChecked()) {
							checkRadioValue = temp.getText().toString();
							break;
						}
					}
					if (checkRadioValue.equals("")) {
						before_save_tixian_message = "请选择提现金额";
					} else {
						tixianMoneyV = 0;
						// Each label must equal exactly a string set in onCreate, including the
						// space before the currency character. In jiaji mode the amount is the
						// label's first number, so "53 元（实到50）" gives 53.
						if (checkRadioValue.equals("10 元")) {
							tixianMoneyV = 10;
						} else if (checkRadioValue.equals("20 元")) {
							tixianMoneyV = 20;
						} else if (checkRadioValue.equals("30 元")) {
							tixianMoneyV = 30;
						} else if (checkRadioValue.equals("50 元")) {
							tixianMoneyV = 50;
						} else if (checkRadioValue.equals("100 元")) {
							tixianMoneyV = 100;
						} else if (checkRadioValue.equals("32 元（实到30）")) {
							tixianMoneyV = 32;
						} else if (checkRadioValue.equals("53 元（实到50）")) {
							tixianMoneyV = 53;
						} else if (checkRadioValue.equals("105 元（实到100）")) {
							tixianMoneyV = 105;
						} else {
							before_save_tixian_message = "未知错误，请重新登录后尝试~";
						}
						// Takes the integer part of the balance. Example: "1,234.50" becomes
						// "1,234", then 1234, so 100 passes; with "25.00" the value is 25, so
						// choosing 30 gives the insufficient-balance message.
						String[] moneyParts = dangqiangyueMoney.replace("￥", "")
								.split("\\.");
						int dangqianyueMoneyInt = Integer
								.parseInt(moneyParts[0].replace(",", ""));
						if (tixianMoneyV > dangqianyueMoneyInt) {
							before_save_tixian_message = "余额不足，要努力赚钱哦~";
						}
					}
				} else {
					before_save_tixian_message = "真实姓名只支持2-4个汉字";
					tixian_true_name.requestFocus();
				}
			} else {
				before_save_tixian_message = "支付宝账号应为手机或邮箱";
				alipay_number.requestFocus();
			}
			// An empty message means every check passed. Otherwise only the toast shows and
			// nothing is submitted.
			if (!before_save_tixian_message.equals("")) {
				toast = Toast.makeText(context, before_save_tixian_message,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent intent_tixianSave = new Intent();
				intent_tixianSave.putExtra("tixian_type", "alipay");
				intent_tixianSave.putExtra("alipay_number", alipayNumberValue);
				intent_tixianSave.putExtra("true_name", trueNameValue);
				// The amount travels as a string, for example "100".
				intent_tixianSave.putExtra("money_jine", tixianMoneyV + "");
				intent_tixianSave.putExtra("paiduiOrJiaji", paiduiOrJiaji);
				intent_tixianSave.setClass(context, TixianSave.class);
				this.startActivity(intent_tixianSave);
			}
			break;

		}
	}

	/**
	 * Computes and shows the balance, wires the buttons and focus listeners, then fills the amount
	 * options from the paiduiOrJiaji extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian_alipay);
		instance = this;
		Button regist_button = (Button) this
				.findViewById(R.id.my_titleBar_btn_back);
		regist_button.setOnClickListener(this);

		// 取得当前余额
		TextView dangqianyue_money = (TextView) findViewById(R.id.home_dangqianyue_money);
		String dqy_money = app.getZhuanMoney();
		String dqy_leiji_money = app.getTixianMoney();
		// An empty earned or withdrawn total is treated as "0" before the subtraction.
		if (dqy_money.equals("")) {
			dqy_money = "0";
		}
		if (dqy_leiji_money.equals("")) {
			dqy_leiji_money = "0";
		}
		CurrencyCalculator cal = new CurrencyCalculator();
		dangqiangyueMoney = cal.calculate(dqy_money, dqy_leiji_money, "subtract");
		dangqianyue_money.setText("￥" + dangqiangyueMoney);

		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		alipay_number = (EditText) findViewById(R.id.tixian_alipay_number);
		tixian_true_name = (EditText) findViewById(R.id.tixian_true_name);
		// 支付宝账号输入框 获得焦点时切换背景
		alipay_number.setOnFocusChangeListener(this);
		// 支付宝真实姓名输入框 获得焦点时切换背景
		tixian_true_name.setOnFocusChangeListener(this);
		/****** 设置 提现金额 提现类型选择框内容 ***********/
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// The first five children of the group are taken as RadioButtons in layout order.
		RadioButton temp1 = (RadioButton) radioGroup.getChildAt(0);
		RadioButton temp2 = (RadioButton) radioGroup.getChildAt(1);
		RadioButton temp3 = (RadioButton) radioGroup.getChildAt(2);
		RadioButton temp4 = (RadioButton) radioGroup.getChildAt(3);
		RadioButton temp5 = (RadioButton) radioGroup.getChildAt(4);
		paiduiOrJiaji = getIntent().getStringExtra("paiduiOrJiaji");
		// In paidui mode the 10 option appears only on the first withdrawal; otherwise it is
		// hidden with its divider. In jiaji mode the first two options and two dividers are hidden
		// and three labels are set. Any other value starts Home without finishing this screen.
		if (paiduiOrJiaji.equals("paidui")) {
			if (firstTixian) {
				temp1.setText("10 元");
			} else {
				temp1.setVisibility(View.GONE);
				TextView temp6 = (TextView) findViewById(R.id.tixian_phone_radio_line_5);
				temp6.setVisibility(View.GONE);
			}
			temp2.setText("20 元");
			temp3.setText("30 元");
			temp4.setText("50 元");
			temp5.setText("100 元");
		} else if (paiduiOrJiaji.equals("jiaji")) {// 加急
			temp1.setVisibility(View.GONE);
			temp2.setVisibility(View.GONE);
			TextView temp6 = (TextView) findViewById(R.id.tixian_phone_radio_line_4);
			TextView temp7 = (TextView) findViewById(R.id.tixian_phone_radio_line_5);
			temp6.setVisibility(View.GONE);
			temp7.setVisibility(View.GONE);
			temp3.setText("32 元（实到30）");
			temp4.setText("53 元（实到50）");
			temp5.setText("105 元（实到100）");
		} else {
			Intent intent_jump_to_tixian = new Intent(context, Home.class);
			startActivity(intent_jump_to_tixian);
		}

	}

	/**
	 * 输入框获得或失去焦点时切换其父布局的背景，保留原有内边距
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The padding is read before the background changes and set again afterwards, because
		// setting a background drawable can replace a view's padding with the drawable's own.
		int viewId = v.getId();
		if (viewId == R.id.tixian_alipay_number
				|| viewId == R.id.tixian_true_name) {
			LinearLayout parentLayout = (LinearLayout) v.getParent();
			int padLeft = parentLayout.getPaddingLeft();
			int padRight = parentLayout.getPaddingRight();
			int padTop = parentLayout.getPaddingTop();
			int padBottom = parentLayout.getPaddingBottom();
			if (hasFocus == true) {
				parentLayout.setBackgroundResource(R.drawable.input_bg_focused);
			} else {
				parentLayout.setBackgroundResource(R.drawable.input_bg_normal);
			}
			parentLayout.setPadding(padLeft, padTop, padRight, padBottom);
		}
	}
}

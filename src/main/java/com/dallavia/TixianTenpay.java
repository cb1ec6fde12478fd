/*
 * Collects a Tenpay withdrawal request. onCreate computes the displayed balance from the app's
 * earned and withdrawn totals. It then labels or hides the five amount radio buttons according to
 * the paidui or jiaji mode passed in the intent. When the next button is clicked, onClick checks
 * the QQ-style account number, a Chinese real name of at least two characters, a checked amount
 * and enough balance, and shows a centred toast when a check fails. When nothing fails, the values
 * and the mode go to TixianSave as string extras. Focus changes on the two inputs swap their frame
 * backgrounds.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

//提现到财付通
public class TixianTenpay extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	
	/**
	 * Static reference set in onCreate to the most recently created instance; nothing in this
	 * class resets it.
	 */
	public static TixianTenpay instance = null;
	
	private EditText numberInput,trueNameInput;
	private Button nextButton;
	private RadioGroup radioGroup;
	/**
	 * app and firstTixian are read when the activity object is constructed, before onCreate, so
	 * firstTixian keeps the flag's value from that moment for this screen's lifetime.
	 */
	private MyApplication app = MyApplication.getInstance();
	
	//为true时排队提现显示10元选项
	private boolean firstTixian = app.getFirstTixian();
	
	//提现类型（排队或加急）
	private String paiduiOrJiaji;
	private String tenpayNumber;
	private String trueName;
	private String balance;
	
	/**
	 * Amount in yuan sent as money_jine; for the jiaji options it is the charged sum, e.g. 32 for
	 * the option that pays out 30.
	 */
	private int selectedAmount;
	
	private final Context context = this;
	
	//验证qq号码
	private boolean isValidQq(String qqNumber){   
        
        // A leading 1-9 followed by 4 to 10 digits, so 5 to 11 digits in all; e.g. "12345" passes,
        // while "01234" and "1234" fail.
        String regex = "^[1-9]{1}[0-9]{4,10}$";  
          
        Pattern p = Pattern.compile(regex);  
          
        Matcher m = p.matcher(qqNumber);   
        return m.matches();   
    } 
	
	 //验证中文
    private boolean isChineseName(String chinese){   
        
        // The * also matches an empty string, so the length check in onClick is what rejects an
        // empty name; only characters from U+4E00 to U+9FA5 pass.
        String regex = "^[\u4e00-\u9fa5]*$";  
          
        Pattern p = Pattern.compile(regex);  
          
        Matcher m = p.matcher(chinese);   
        return m.matches();   
    } 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.next_btn:
			
			//让输入法收回
			if(this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			Toast toast = null;
			String toast_text = "";
			
			// The account is checked first, and the name only when the account passes; a failing
			// account or name also moves focus to that field.
			tenpayNumber = numberInput.getText().toString();
			if (!isValidQq(tenpayNumber)) {
				toast_text = "财付通账号应该是QQ号码";
				numberInput.requestFocus();
			} else {
				trueName = trueNameInput.getText().toString();
				//如果真实姓名长度大于等于2并且为中文（truename是汉字）才可以
				if (trueName.length() >= 2 && isChineseName(trueName)) {
					String radioValue = "";
					int radioCount =  radioGroup.getChildCount();
					//判断哪个按钮被选中
					for (int i=0; i<radioCount; i++) {
			    		RadioButton radioButton=(RadioButton)radioGroup.getChildAt(i);
			    		if (radioButton.isChecked()) {
			    			//值=被选中那个radioButton的Text值
			    			radioValue = radioButton.getText().toString();
			    			break;
						}
					}
					if (radioValue.equals("")) {
						toast_text = "请选择提现金额";
					} else {
						// The amount is recovered from the label text set in onCreate, so each
						// string compared below must match those labels exactly; an unmatched
						// label leaves 0 and sets an error message.
						selectedAmount = 0; 
						//判断是哪个金额被选中则采取相对于的操作
			    		if (radioValue.equals("10 元")) {
			    			selectedAmount = 10;
			    		} else if (radioValue.equals("20 元")) {
			    			selectedAmount = 20;
			    		} else if (radioValue.equals("30 元")) {
			    			selectedAmount = 30;
			    		} else if (radioValue.equals("50 元")) {
			    			selectedAmount = 50;
			    		} else if (radioValue.equals("100 元")) {
			    			selectedAmount = 100;
			    		} else if (radioValue.equals("32 元（实到30）")) {
			    			selectedAmount = 32;
			    		} else if (radioValue.equals("53 元（实到50）")) {
			    			selectedAmount = 53;
			    		} else if (radioValue.equals("105 元（实到100）")) {
			    			selectedAmount = 105;
			    		} else {
			    			toast_text = "未知错误，请重新登录后尝试~";
			    		}
			    		//判断余额是否足够
			    		String arr[] = balance.replace("￥", "").split("\\.");
			    		// balance is the string from onCreate; any currency sign and thousands
			    		// commas are stripped and the fraction dropped, e.g. "1,234.56" gives
			    		// 1234, and 31.99 gives 31, so picking 32 against it fails.
			    		int balanceInt = Integer.parseInt(arr[0].replace(",", ""));
			    		int integral = selectedAmount;
			    		// The comparison is in whole yuan, so an amount equal to the whole part of
			    		// the balance passes, e.g. 30 against 30.50.
			    		if (integral > balanceInt) {
			    			toast_text = "余额不足，要努力赚钱哦~";
			    		} 
					}
				} else {
					toast_text = "真实姓名只支持2-4个汉字";
					trueNameInput.requestFocus();
				}
			}
			//有！empty则说明不通过 则严格show Toast
			if(!toast_text.equals("")){
				toast = Toast.makeText(context,toast_text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
			} else { //empty则说明通过 则跳转
				
				// Every extra is a string, including the amount, and paiduiOrJiaji is forwarded
				// unchanged from this activity's own intent.
				Intent intent = new Intent();
				intent.putExtra("tixian_type","tenpay");
				intent.putExtra("tenpay_number", tenpayNumber);
				intent.putExtra("true_name", trueName);
				intent.putExtra("money_jine", selectedAmount+"");
				intent.putExtra("paiduiOrJiaji", paiduiOrJiaji);
				intent.setClass(context, TixianSave.class);
				
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       setContentView(R.layout.tixian_tenpay);	  
	   instance=this;
	   
	   Button back = (Button)findViewById(R.id.my_titleBar_btn_back);
	   back.setOnClickListener(this);
	   
	   TextView dangqianyue_money = (TextView)findViewById(R.id.home_dangqianyue_money);
	   String zhuanMoney = app.getZhuanMoney();
	   String tixianMoney = app.getTixianMoney();
	   // Empty totals become "0" before CurrencyCalculator subtracts withdrawn from earned; the
	   // result is kept in balance for the check in onClick.
	   zhuanMoney = zhuanMoney.equals("") ? "0" : zhuanMoney;
	   tixianMoney = tixianMoney.equals("") ? "0" : tixianMoney;
	   CurrencyCalculator calculator = new CurrencyCalculator();
	   balance = calculator.calculate(zhuanMoney, tixianMoney, "subtract");
	   dangqianyue_money.setText("￥"+balance);
	   
	   nextButton = (Button)findViewById(R.id.next_btn);
	   nextButton.setOnClickListener(this);
	   //用于判断用户的输入格式是否正确
	   numberInput = (EditText)findViewById(R.id.tixian_tenpay_number);
	   trueNameInput = (EditText)findViewById(R.id.tixian_true_name);
	   //为输入框绑定事件用于Focus时边框样式的切换
	   numberInput.setOnFocusChangeListener(this);
	   trueNameInput.setOnFocusChangeListener(this);
	   
	   
	   radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
	   // The five amount buttons are taken by position, so they must stay the first five children
	   // of radioGroup in this order.
	   RadioButton tixian_money_1Radio = (RadioButton)radioGroup.getChildAt(0);
	   RadioButton tixian_money_2Radio = (RadioButton)radioGroup.getChildAt(1);
	   RadioButton tixian_money_3Radio = (RadioButton)radioGroup.getChildAt(2);
	   RadioButton tixian_money_4Radio = (RadioButton)radioGroup.getChildAt(3);
	   RadioButton tixian_money_5Radio = (RadioButton)radioGroup.getChildAt(4);
	
	   Intent intent = getIntent();
	   paiduiOrJiaji = intent.getStringExtra("paiduiOrJiaji");
	   
	   //如果点到了排队提现 
	   	if (paiduiOrJiaji.equals("paidui")) {
	    	// In paidui mode without the first-withdrawal flag, the first button and one separator
	    	// are hidden, leaving 20 to 100.
	    	if (firstTixian) {
		   		tixian_money_1Radio.setText("10 元");
			} else {
				tixian_money_1Radio.setVisibility(View.GONE);
				TextView tixian_phone_radio_line_5 = (TextView)findViewById(R.id.tixian_phone_radio_line_5);
				tixian_phone_radio_line_5.setVisibility(View.GONE);
			}
			tixian_money_2Radio.setText("20 元");
			tixian_money_3Radio.setText("30 元");
			tixian_money_4Radio.setText("50 元");
			tixian_money_5Radio.setText("100 元");
		//否则如果点到了加急提现 
		} else if(paiduiOrJiaji.equals("jiaji")) {
			
			// jiaji mode hides the first two buttons and keeps three, whose labels give the
			// charged sum and the amount received.
			tixian_money_1Radio.setVisibility(View.GONE);
			tixian_money_2Radio.setVisibility(View.GONE);
			
			TextView tixian_phone_radio_line_4 = (TextView)findViewById(R.id.tixian_phone_radio_line_4);
			
			TextView tixian_phone_radio_line_5 = (TextView)findViewById(R.id.tixian_phone_radio_line_5);
			tixian_phone_radio_line_4.setVisibility(View.GONE);
			tixian_phone_radio_line_5.setVisibility(View.GONE);
			
			tixian_money_3Radio.setText("32 元（实到30）");
			tixian_money_4Radio.setText("53 元（实到50）");
			tixian_money_5Radio.setText("105 元（实到100）");
		}  else {
		//其他异常情况
			Intent homeIntent = new Intent(context, Home.class);
			// Any other mode opens Home without finishing this activity, which stays on the back
			// stack.
			startActivity(homeIntent);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.tixian_tenpay_number:
		case R.id.tixian_true_name:
			// Padding is read before and restored after the background change, because setting a
			// background resource can replace the view's padding with the drawable's.
			LinearLayout parentLayout = (LinearLayout)v.getParent();
			//记录原padding值
			int paddingLeft = parentLayout.getPaddingLeft();
			int paddingRight = parentLayout.getPaddingRight();
			int paddingTop = parentLayout.getPaddingTop();
			int paddingBottom = parentLayout.getPaddingBottom();
			
			//如果输入框获取焦点
			if (hasFocus) {
				parentLayout.setBackgroundResource(R.drawable.input_bg_focused);
			} else {
				parentLayout.setBackgroundResource(R.drawable.input_bg_normal);
			}
			parentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			break;
		}
		
	}
}

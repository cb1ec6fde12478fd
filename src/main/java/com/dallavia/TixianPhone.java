/*
 * Lets the user spend balance on phone credit. onCreate computes the balance as zhuanMoney minus
 * tixianMoney and pre-fills the user's phone. It labels the three radio buttons from the
 * "paiduiOrJiaji" extra. On "next", the checked radio's label text is mapped back to an integer
 * fee, so the labels set in onCreate must match the strings compared in onClick exactly. The fee
 * is checked against the whole-unit balance, and the choice goes to TixianSave.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotro.MyApplication;
import com.util.CurrencyCalculator;
import com.util.KeyEventSender;

/** 
 * 提现页 - 话费充值
 * */
public class TixianPhone extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

    private MyApplication app = MyApplication.getInstance();
    /**
     * Points at the most recently created instance; it is assigned in onCreate.
     */
    public static TixianPhone instance = null;
	private final Context context = TixianPhone.this;
    private Button nextButton;
    private RadioGroup radioGroup;
    private TextView phoneInput;
    private String queueType;
    private String balance;
    private int phoneFee;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
			
		// 下一步
		case R.id.next_btn:
			//Hide soft-input
			if(this.getCurrentFocus() != null){
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 
			   		InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			//Check Radio options
			String errorMessage = "";
		    // Every child of radioGroup is cast to RadioButton, so the group must hold only radio
		    // buttons.
		    RadioButton radioCheckedBtn = null;
			String radioCheckedBtnText = "";
		    
			//获取RadioButton
		    for(int i=0; i < radioGroup.getChildCount(); i++) {
		        radioCheckedBtn = (RadioButton)radioGroup.getChildAt(i);
		        if(radioCheckedBtn.isChecked()){
		        	radioCheckedBtnText = radioCheckedBtn.getText().toString();
		        	break;
		        }
		    }
			// If nothing is checked, the loop leaves the text empty and no fee is computed.
			if(radioCheckedBtnText.equals("")){
				errorMessage = "请选择话费金额";
			}else{
				// Reset on every click so a fee from an earlier attempt cannot carry over.
				phoneFee = 0;
				
				//排队提现 - 正常提现
				if(radioCheckedBtnText.equals("30 元话费")){
					phoneFee = 30;					
				}else if(radioCheckedBtnText.equals("50 元话费")){
					phoneFee = 50;
				}else if(radioCheckedBtnText.equals("100 元话费")){
					phoneFee = 100;
				}
					
				//加急提现 - 加急提现
				else if(radioCheckedBtnText.equals("32 元（实到30）")){
					// The urgent options charge more than they deliver, for example 32 charged for
					// 30 of credit.
					phoneFee = 32;
				}else if(radioCheckedBtnText.equals("53 元（实到50）")){
					phoneFee = 53;
				}else if(radioCheckedBtnText.equals("105 元（实到100）")){
					phoneFee = 105;
				}else{
					// The fee stays 0 on this path, so the balance check below never fires and
					// this message stands.
					errorMessage = "未知错误，请重新登录后尝试~";
				}
					
				//Check User Balance
				String[] array = balance.replace("￥","").split("\\.");
				if(phoneFee > Integer.parseInt(array[0].replace(",",""))){
					errorMessage = "余额不足，要努力赚钱哦~";
				}
			}
			    
			// Only one message is shown; a later check overwrites an earlier one.
			if(!errorMessage.equals("")){
				Toast errorToast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
				errorToast.setGravity(Gravity.CENTER, 0, 0);
				errorToast.show();
				return;
			}else{
				//Pass infos to TixianSave Page
		    	Intent intent = new Intent();
		    	intent.putExtra("tixian_type", "phone");
		    	intent.putExtra("phone_number", phoneInput.getText().toString());
		    	// Sent as a string; TixianSave compares it against "32", "53" and "105" for urgent
		    	// requests.
		    	intent.putExtra("phone_huafei", phoneFee+"");
		    	intent.putExtra("paiduiOrJiaji", queueType);
		        intent.setClass(context, TixianSave.class);
		        startActivity(intent);
			}
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixian_phone);
        instance = this;
        Button backBtn = (Button)findViewById(R.id.my_titleBar_btn_back);
        backBtn.setOnClickListener(this);
   
        //用户余额
        TextView dangqianyueMoney = (TextView) findViewById(R.id.home_dangqianyue_money);
        String zhuanMoney = app.getZhuanMoney();
        String tixianMoney = app.getTixianMoney();
        // Empty amounts become "0" so the calculator always gets numeric text.
        if(zhuanMoney.equals("")) zhuanMoney = "0";
        if(tixianMoney.equals("")) tixianMoney = "0";
        balance = new CurrencyCalculator().calculate(zhuanMoney, tixianMoney, "subtract");
        dangqianyueMoney.setText("￥"+balance);
        phoneInput = (TextView) findViewById(R.id.user_home_phone);
     
        //手机号码
        String userPhone = app.getUserPhone();
        // TixianSave formats this number by slicing characters 0 to 11, so it needs at least 11
        // characters.
        phoneInput.setText(userPhone);
       
        //next button
        nextButton = (Button)findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
    
        //控制Radio data
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
	    // Assumes the group has at least three children; fewer makes these lookups return null.
	    RadioButton r1 = (RadioButton)radioGroup.getChildAt(0);
	    RadioButton r2 = (RadioButton)radioGroup.getChildAt(1);
	    RadioButton r3 = (RadioButton)radioGroup.getChildAt(2);
	
	    //排队提现 加急提现
	    queueType = getIntent().getStringExtra("paiduiOrJiaji");
		 // The three radio texts depend on this extra. Any value other than "paidui" or "jiaji"
		 // opens Home instead.
		 if(queueType.equals("paidui")){
			 // Labels must stay identical to the strings matched in onClick, or selection reports
			 // the unknown error.
			 r1.setText("30 元话费");
			 r2.setText("50 元话费");
			 r3.setText("100 元话费");
		 }else if(queueType.equals("jiaji")){
			 r1.setText("32 元（实到30）");
			 r2.setText("53 元（实到50）");
			 r3.setText("105 元（实到100）");
		 }else{
				Intent returnHomeTixianIntent = new Intent(context, Home.class);
				startActivity(returnHomeTixianIntent);
		 }
    }

    //输入框是否获得焦点
    @Override  
   	public void onFocusChange(View v, boolean hasFocus) {
   		
   		//Phone Number
   		if(v.getId() == R.id.user_home_phone){
   			// Setting a background resource can replace the wrapper's padding with the drawable's,
   			// so padding is saved first and restored after.
   			RelativeLayout wrapper = (RelativeLayout)v.getParent();
   	   		int pl = wrapper.getPaddingLeft();
   	   		int pr = wrapper.getPaddingRight();
   	   		int pt = wrapper.getPaddingTop();
   	   		int pb = wrapper.getPaddingBottom();
   	   	   
   	   		if(hasFocus){
   	   			wrapper.setBackgroundResource(R.drawable.input_bg_focused);
   	   		}else{
   	   			wrapper.setBackgroundResource(R.drawable.input_bg_normal);
   	   		}
   	   	   
   	   		wrapper.setPadding(pl, pt, pr, pb);
   		}
   	   	
   	}
}

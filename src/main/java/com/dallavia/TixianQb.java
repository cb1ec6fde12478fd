/*
 * Lets the user spend balance on Q coins for a QQ account. onCreate computes the balance as
 * zhuanMoney minus tixianMoney, registers focus styling on the QQ field and labels three radio
 * buttons from the "paiduiOrJiaji" extra. On "next", the QQ number is validated first. Only then
 * is the checked radio label mapped back to an amount and compared with the whole-unit balance. On
 * success, the QQ number, amount and queue type go to TixianSave.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

/** 
 * 提现页 - 腾讯Q币
 * */
public class TixianQb extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

	private final Context context = TixianQb.this;
	private MyApplication app = MyApplication.getInstance();
	/**
	 * Points at the most recently created instance; it is assigned in onCreate.
	 */
	public static TixianQb instance = null;
	private EditText qqInput;
    private Button nextButton;
    private RadioGroup radioGroup;
    private String balance;
    private String qqNumber;
    private String queueType;
    private int qbAmount;

	/**
	 * Validate QQ 
	 * @param str str
	 * @return success status
	 */
	private boolean isValidQq(String str){  
       // A nonzero first digit followed by 4 to 10 digits, so 5 to 11 digits in total. "10001"
       // passes, while "01234" and a 12-digit number fail.
       String regEx = "^[1-9]{1}[0-9]{4,10}$";
       Pattern pattern = Pattern.compile(regEx);
       Matcher matcher = pattern.matcher(str);
       return matcher.matches();
    }     
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
			
		// 下一步
		case R.id.next_btn:
			String errorMessage = "";
			
			//首先检查QQ号码
			qqNumber = qqInput.getText().toString();
			boolean qqValid = isValidQq(qqNumber);
			// A bad QQ number skips the radio and balance checks and moves focus back to the
			// input.
			if(!qqValid){
				errorMessage = "QQ号码格式错误";
				qqInput.requestFocus();
			}else{
				//获取RadioButton选择的值
			    RadioButton radioCheckedBtn = null;
				String radioCheckedBtnText = "";
			    for(int i=0; i < radioGroup.getChildCount(); i++) {
			        radioCheckedBtn = (RadioButton)radioGroup.getChildAt(i);
			        if(radioCheckedBtn.isChecked()){
			        	radioCheckedBtnText = radioCheckedBtn.getText().toString();
			        	break;
			        }
			    }
			    
			    //Check Radio
				if(radioCheckedBtnText.equals("")){
					errorMessage = "请选择Q币金额";
				}else{
					// Reset on every click so an amount from an earlier attempt cannot carry over.
					qbAmount = 0;
					
					//排队提现 - 正常提现
					if(radioCheckedBtnText.equals("30 Q币")){
						qbAmount = 30;					
					}else if(radioCheckedBtnText.equals("50 Q币")){
						qbAmount = 50;
					}else if(radioCheckedBtnText.equals("100 Q币")){
						qbAmount = 100;
					}
					
					//加急提现 - 加急提现
					else if(radioCheckedBtnText.equals("32 Q币（实到30）")){
						// The urgent options charge more than is delivered, for example 32 charged
						// for 30 Q coins.
						qbAmount = 32;
					}else if(radioCheckedBtnText.equals("53 Q币（实到50）")){
						qbAmount = 53;
					}else if(radioCheckedBtnText.equals("105 Q币（实到100）")){
						qbAmount = 105;
					}else{
						// The amount stays 0 on this path, so the balance check below does not
						// overwrite this message.
						errorMessage = "未知错误，请重新登录后尝试~";
					}
					
					//Check User Balance
					String[] array = balance.replace("￥","").split("\\.");
					if(qbAmount > Integer.parseInt(array[0].replace(",",""))){
						errorMessage = "余额不足，要努力赚钱哦~";
					}
				}
			}
	    
			// Any non-empty message blocks navigation; later checks overwrite earlier messages.
			if(!errorMessage.equals("")){
				Toast errorToast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
				errorToast.setGravity(Gravity.CENTER, 0, 0);
				errorToast.show();
				return;
			}else{
				//Pass infos to TixianSave Page
		    	Intent intent = new Intent();
		    	intent.putExtra("tixian_type", "qb");
		    	intent.putExtra("qq_haoma", qqNumber);
		    	// Sent as a string; TixianSave maps "32", "53" and "105" to the delivered amounts
		    	// for urgent requests.
		    	intent.putExtra("qb_jine", qbAmount+"");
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
        setContentView(R.layout.tixian_qb);
        instance = this;
        
        Button backBtn = (Button)findViewById(R.id.my_titleBar_btn_back);
        backBtn.setOnClickListener(this);
        
        //用户余额
 		TextView userBalance = (TextView) findViewById(R.id.home_dangqianyue_money);

 		 //当前余额
		String zhuanMoney = app.getZhuanMoney();
		String tixianMoney = app.getTixianMoney();
		// Empty amounts become "0" so the calculator always gets numeric text.
		if(zhuanMoney.equals("")) zhuanMoney = "0";
		if(tixianMoney.equals("")) tixianMoney = "0";
		balance = new CurrencyCalculator().calculate(zhuanMoney, tixianMoney, "subtract");
		userBalance.setText("￥"+balance);
		
        //next button
        nextButton = (Button)findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        
        //QQ号码
        qqInput = (EditText) findViewById(R.id.tixian_qq_haoma);
        // Only this field gets the listener, so onFocusChange reacts only to the QQ input.
        qqInput.setOnFocusChangeListener(this);
        
        //Q币金额选项
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
    	// Assumes at least three radio children; the labels below must match the strings compared
    	// in onClick.
    	RadioButton r1 = (RadioButton)radioGroup.getChildAt(0);
	    RadioButton r2 = (RadioButton)radioGroup.getChildAt(1);
	    RadioButton r3 = (RadioButton)radioGroup.getChildAt(2);
	
	    //排队提现 加急提现
		queueType = getIntent().getStringExtra("paiduiOrJiaji");
		 // The radio texts depend on this extra. Anything but "paidui" or "jiaji" opens Home.
		 if(queueType.equals("paidui")){
			 r1.setText("30 Q币");
			 r2.setText("50 Q币");
			 r3.setText("100 Q币");
		 }else if(queueType.equals("jiaji")){
			 r1.setText("32 Q币（实到30）");
			 r2.setText("53 Q币（实到50）");
			 r3.setText("105 Q币（实到100）");
		 }else{
			 Intent returnHomeTixianIntent = new Intent(context, Home.class);
			 startActivity(returnHomeTixianIntent);
		 }
    }
    
   	//输入框是否获得焦点
	@Override  
	public void onFocusChange(View v, boolean hasFocus) {
		
		//QQ Number
		if(v.getId() == R.id.tixian_qq_haoma){
			// Setting a background resource can replace the wrapper's padding with the drawable's,
			// so padding is saved first and restored after.
			LinearLayout wrapper = (LinearLayout)v.getParent();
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

package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RegisterOk extends Activity {
	private TextView ok_counter_top;
	final void goToLogin(){
		Intent intent = new Intent(this, Login.class);
		this.startActivity(intent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_ok_but_sms);
		Button regist_button = (Button)this.findViewById(R.id.my_titleBar_btn_back);
		regist_button.setOnClickListener(new RegisterOkBackClickListener(this));
		String fromActivity = this.getIntent().getStringExtra("fromActivity");
		if(fromActivity.equals("login")){
			ok_counter_top = (TextView) this.findViewById(R.id.ok_counter_top);
			ok_counter_top.setText("激活账户！");
		}
		Button regist_send_sms = (Button) this.findViewById(R.id.regist_send_sms);
		regist_send_sms.setOnClickListener(new RegisterOkSmsClickListener(this));
		LinearLayout needRemovelLinearLayout = (LinearLayout) this.findViewById(R.id.needRemoveProgressBarParentLayout);
		WebView twebView = (WebView) this.findViewById(R.id.webView_content);
		twebView.getSettings().setSupportZoom(false);
		twebView.getSettings().setAllowFileAccess(true);
		twebView.loadUrl("file:///android_asset/regist_sms.html");
		twebView.setWebViewClient(new RegisterWebViewClient(this, needRemovelLinearLayout,twebView));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goToLogin();
		}
		return false;
	}
	
}

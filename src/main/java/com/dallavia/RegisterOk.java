/*
 * Shows the page that follows registration: a bundled HTML asset in a WebView plus a send-SMS
 * button. The WebView client receives the layout that holds the progress bar. A back key press
 * leads to Login through goToLogin, which finishes this activity after starting Login.
 */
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
		Button backButton = (Button)this.findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(new RegisterOkBackClickListener(this));
		String fromActivity = this.getIntent().getStringExtra("fromActivity");
		// Matches lowercase "login" only; that value alone swaps the heading text.
		if(fromActivity.equals("login")){
			ok_counter_top = (TextView) this.findViewById(R.id.ok_counter_top);
			ok_counter_top.setText("激活账户！");
		}
		Button regist_send_sms = (Button) this.findViewById(R.id.regist_send_sms);
		regist_send_sms.setOnClickListener(new RegisterOkSmsClickListener(this));
		LinearLayout needRemovelLinearLayout = (LinearLayout) this.findViewById(R.id.needRemoveProgressBarParentLayout);
		WebView webView = (WebView) this.findViewById(R.id.webView_content);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.loadUrl("file:///android_asset/regist_sms.html");
		webView.setWebViewClient(new RegisterWebViewClient(this, needRemovelLinearLayout,webView));
	}
	/**
	 * Returns false for every key and never calls super, so back goes to Login instead of using
	 * the default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goToLogin();
		}
		return false;
	}
	
}

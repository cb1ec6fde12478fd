/*
 * Shows the user agreement from a bundled HTML asset in a WebView, with zoom off and file access
 * on. The title back button and the bottom button both send a back key and finish this screen. The
 * WebView client is given both the activity and the view.
 */
package com.dallavia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaStatistics;
import com.util.KeyEventSender;

public class RegisterDuty extends Activity implements OnClickListener {
	Button yibiaoButton;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.duty_bottom_btn_back: 
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register_duty);
		WebView webView = (WebView) this.findViewById(R.id.webView_content);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.loadUrl("file:///android_asset/duty.html");
		webView.setWebViewClient(new RegisterDutyWebViewClient(this,webView));
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		yibiaoButton = (Button) findViewById(R.id.duty_bottom_btn_back);
		yibiaoButton.setOnClickListener(this);
		String fromActivity = getIntent().getStringExtra("fromActivity");
		// The bottom button's label changes only when the screen is opened with fromActivity
		// "Login". Register passes "Regist", so it keeps the label from the layout.
		if(fromActivity.equals("Login")){
			yibiaoButton.setText("已阅读，返回登录");
		}
	}
	@Override
	protected void onPause() {
		// pageviewEnd pairs with pageviewStart in onResume, timing each visible period under the
		// name "RegisterDuty".
		super.onPause();
		// 页面结束
		FrontiaStatistics statistics = Frontia.getStatistics();
		statistics.pageviewEnd(this, "RegisterDuty");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面开始
		FrontiaStatistics statistics = Frontia.getStatistics();
		statistics.pageviewStart(this, "RegisterDuty");
	}
}

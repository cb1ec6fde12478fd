/*
 * Entry screen of password recovery. It loads a local HTML page into a WebView, wires a send-SMS
 * button to FindPwdSmsListener, and adds a next button that opens FindPwdSaveNew. Frontia
 * page-view statistics start in onResume and end in onPause.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.frontia.Frontia;
import com.util.KeyEventSender;

@SuppressLint("HandlerLeak")
public class FindPwd extends Activity implements OnClickListener {
	private Button nextButton;
	private Button backButton;

	public void onClick(View view) {
		Intent gotoIntent;
		switch (view.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		// FindPwdSaveNew is started without finishing this activity, so pressing back from there
		// returns here.
		case R.id.fpwd_send_sms_ok:
			gotoIntent = new Intent(this, FindPwdSaveNew.class);
			startActivity(gotoIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd);
		backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.fpwd_send_sms_ok);
		nextButton.setOnClickListener(this);
		Button sendSmsButton = (Button) findViewById(R.id.fpwd_send_sms);
		sendSmsButton.setOnClickListener(new FindPwdSmsListener(this));
		LinearLayout rootView = (LinearLayout) findViewById(R.id.needRemoveProgressBarParentLayout);
		WebView webView = (WebView) findViewById(R.id.webView_content);
		// Zoom is turned off and file access on. FindPwdWebViewClient receives both the outer
		// layout and the WebView it is attached to.
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setAllowFileAccess(true);
		webView.loadUrl("file:///android_asset/fpwd_sms.html");
		webView.setWebViewClient(new FindPwdWebViewClient(this, rootView, webView));
	}
	
	protected void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(this, "FindPwd");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "FindPwd");
	}
	
}

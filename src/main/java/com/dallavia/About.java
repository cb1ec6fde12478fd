/*
 * Shows a page bundled in the app's assets inside a WebView with zoom turned off, with a title-bar
 * back button and a scroll-to-top button that share one click handler. Resuming and pausing open
 * and close a page-view record named "About".
 */
package com.dallavia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.frontia.Frontia;
import com.util.KeyEventSender;

public class About extends Activity implements OnClickListener {
	WebView webView;
	Button scrollTopButton;
	boolean loaded = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		scrollTopButton = (Button) findViewById(R.id.content_scrollTop_btn);
		scrollTopButton.setOnClickListener(this);
		
		Button back = (Button) findViewById(R.id.my_titleBar_btn_back);
		back.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webView_content);
		WebSettings settings = webView.getSettings();   
		settings.setSupportZoom(false);
		settings.setAllowFileAccess(true);
        webView.loadUrl("file:///android_asset/about.html");
        webView.setWebViewClient(new AboutWebViewClient(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.content_scrollTop_btn:
			// Scrolling to (0, 0) puts the WebView back at its top-left corner; the button does
			// nothing else.
			webView.scrollTo(0, 0);
			break;

		default:
			break;
		}
	}


	

	@Override
	protected void onPause() {
		super.onPause();
		// pageviewEnd here pairs with pageviewStart in onResume, so each visible stretch of the
		// screen is counted under the same name.
		Frontia.getStatistics().pageviewEnd(this, "About");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "About");
	}
}

/*
 * Displays one help article. It reads the helpID and helpTitle extras, shows the title, and loads
 * the matching HTML file from the app's assets into a WebView. A button scrolls the page back to
 * the top, and page views are reported to Frontia between onResume and onPause.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.util.KeyEventSender;

public class HelpView extends Activity implements OnClickListener {
	WebView webView;
	Button scrollTopButton;
	boolean loaded = false;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.content_scrollTop_btn:
			// Resets both axes to 0, which is the top-left of the loaded page.
			webView.scrollTo(0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_view);
		scrollTopButton = (Button) findViewById(R.id.content_scrollTop_btn);
		scrollTopButton.setOnClickListener(this);
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		Intent intent = getIntent();
		// helpID must be present and be either "userGradeId" or a decimal integer. "userGradeId"
		// maps to article 5 and uses a fixed title in place of the extra. For example, "3" loads
		// help/3.html from the assets and shows the passed title.
		String tempHelpId = intent.getStringExtra("helpID");
		String helpTitle = intent.getStringExtra("helpTitle");
		int helpId;
		if (tempHelpId.equals("userGradeId")) {
			helpTitle = "\u4f1a\u5458\u7b49\u7ea7\u89c4\u5219\u662f\u600e\u6837\u7684\uff1f";
			helpId = 5;
		} else {
			helpId = Integer.parseInt(tempHelpId);
		}
		TextView contentViewTitleText = (TextView) findViewById(R.id.content_view_title);
		contentViewTitleText.setText(helpTitle);
		webView = (WebView) findViewById(R.id.webView_content);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setAllowFileAccess(true);
		String urlString = "file:///android_asset/help/" + helpId + ".html";
		webView.loadUrl(urlString);
		webView.setWebViewClient(new HelpViewWebViewClient(this));
	}

	protected void onPause() {
		super.onPause();
		Frontia.getStatistics().pageviewEnd(this, "HelpView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "HelpView");
	}
}

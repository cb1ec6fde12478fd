/*
 * Web view client for HelpView: links open through an ACTION_VIEW intent instead of inside the
 * view, and a finished load reveals the page, attaches the scroll-to-top touch listener and
 * removes child 0 of the placeholder layout.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class HelpViewWebViewClient extends WebViewClient {
	final HelpView helpView;

	HelpViewWebViewClient(HelpView helpview) {
		super();
		helpView = helpview;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		helpView.startActivity(intent);
		return true;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		helpView.webView.setVisibility(View.VISIBLE);
		// The touch listener is attached only after a load finishes, and each finished load
		// attaches a new one.
		helpView.webView.setOnTouchListener(new HelpViewTouchListener(this));
		((LinearLayout) helpView.findViewById(R.id.needRemoveProgressBarParentLayout)).removeViewAt(0);
	}
}

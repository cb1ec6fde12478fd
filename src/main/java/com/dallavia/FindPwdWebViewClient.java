/*
 * Web view client for the FindPwd screen: link taps leave the web view, and a finished load
 * reveals the page.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class FindPwdWebViewClient extends WebViewClient {
	final FindPwd findPwd;
	private final LinearLayout layout;
	private final WebView webView;

	FindPwdWebViewClient(FindPwd findpwd, LinearLayout linearlayout,
			WebView webview) {
		super();
		findPwd = findpwd;
		layout = linearlayout;
		webView = webview;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		// Every link goes to whichever app handles ACTION_VIEW; returning true stops the web view
		// from loading it itself.
		findPwd.startActivity(intent);
		return true;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Removes child 0 of the given layout; onPageFinished can run once per page load, and each
		// call removes another child.
		layout.removeViewAt(0);
		webView.setVisibility(View.VISIBLE);
	}
}

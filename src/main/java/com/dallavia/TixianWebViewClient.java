/*
 * Keeps a HomeTixian WebView on its first page and reveals it once loading ends. Every link
 * navigation is swallowed. When a page finishes, the loading placeholder at index 0 of
 * loadingLayout is removed, then the WebView is shown.
 */
package com.dallavia;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class TixianWebViewClient extends WebViewClient {
	final HomeTixian owner;
    private final LinearLayout loadingLayout;
    private final WebView webView;

    TixianWebViewClient(HomeTixian tixian, LinearLayout linearLayout, WebView webView) {
    	super();
    	this.owner = tixian;
        this.loadingLayout = linearLayout;
        this.webView = webView;
    }

	@Override
	/**
	 * 拦截所有链接，不加载新页面
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	@Override
	/*
	 * 结束加载进度条
	 */
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Once webView is the first child, later finish events stop removing children.
		if (loadingLayout.getChildAt(0) != webView) loadingLayout.removeViewAt(0);
		webView.setVisibility(View.VISIBLE);
	}
}

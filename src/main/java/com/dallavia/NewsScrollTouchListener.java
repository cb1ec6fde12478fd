/*
 * Touch listener on the news WebView that shows the scroll-to-top button past 100px of scroll and
 * hides it otherwise. It uses newsView.scrollTopShown so visibility changes only when that state
 * flips.
 */
package com.dallavia;

import android.view.MotionEvent;
import android.view.View;

class NewsScrollTouchListener implements View.OnTouchListener {
	final NewsWebViewClient webClient;

	NewsScrollTouchListener(NewsWebViewClient webClient) {
		this.webClient = webClient;
	}

	// shows the scroll-to-top button once the page is scrolled past 100px
	public boolean onTouch(View v, MotionEvent event) {
		if (this.webClient.newsView.webView.getScrollY() > 100) {
			if (!this.webClient.newsView.scrollTopShown) {
				this.webClient.newsView.scrollTopButton.setVisibility(View.VISIBLE);
				this.webClient.newsView.scrollTopShown = true;
			}
		} else if (this.webClient.newsView.scrollTopShown) {
			this.webClient.newsView.scrollTopButton.setVisibility(View.GONE);
			this.webClient.newsView.scrollTopShown = false;
		}
		// Returning false leaves the touch to the WebView, so the page still scrolls.
		return false;
	}
}

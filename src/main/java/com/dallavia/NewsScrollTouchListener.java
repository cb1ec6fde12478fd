package com.dallavia;

import android.view.MotionEvent;
import android.view.View;

class NewsScrollTouchListener implements View.OnTouchListener {
	final NewsWebViewClient webClient;

	NewsScrollTouchListener(NewsWebViewClient paramNewsWebViewClient) {
		this.webClient = paramNewsWebViewClient;
	}

	// shows the scroll-to-top button once the page is scrolled past 100px
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (this.webClient.newsView.webView.getScrollY() > 100) {
			if (!this.webClient.newsView.pageLoaded) {
				this.webClient.newsView.scrollTopButton.setVisibility(0);
				this.webClient.newsView.pageLoaded = true;
			}
		} else if (this.webClient.newsView.pageLoaded) {
			this.webClient.newsView.scrollTopButton.setVisibility(8);
			this.webClient.newsView.pageLoaded = false;
		}
		return false;
	}
}

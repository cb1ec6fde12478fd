/*
 * On each touch of the help web view, shows the scroll-to-top button once scrollY is above 100 and
 * hides it at 100 or less.
 */
package com.dallavia;

import android.view.MotionEvent;
import android.view.View;

class HelpViewTouchListener implements View.OnTouchListener {
	final HelpViewWebViewClient webClient;

	HelpViewTouchListener(HelpViewWebViewClient webviewclient) {
		super();
		webClient = webviewclient;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (webClient.helpView.webView.getScrollY() > 100) {
			// loaded records whether the button is shown, so visibility changes only when the
			// threshold is crossed.
			if (!webClient.helpView.loaded) {
				webClient.helpView.scrollTopButton.setVisibility(View.VISIBLE);
				webClient.helpView.loaded = true;
			}
		} else if (webClient.helpView.loaded) {
			webClient.helpView.scrollTopButton.setVisibility(View.GONE);
			webClient.helpView.loaded = false;
		}
		// Returning false leaves the touch to the web view, so scrolling still works.
		return false;
	}
}

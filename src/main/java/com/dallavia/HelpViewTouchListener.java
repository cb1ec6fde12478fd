package com.dallavia;

import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package com.dallavia:
//            HelpViewWebViewClient

class HelpViewTouchListener implements View.OnTouchListener {
	final HelpViewWebViewClient webClient;

	HelpViewTouchListener(HelpViewWebViewClient webviewclient) {
		super();
		webClient = webviewclient;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (webClient.helpView.webView.getScrollY() > 100) {
			if (!webClient.helpView.loaded) {
				webClient.helpView.scrollTopButton.setVisibility(0);
				webClient.helpView.loaded = true;
			}
		} else if (webClient.helpView.loaded) {
			webClient.helpView.scrollTopButton.setVisibility(8);
			webClient.helpView.loaded = false;
		}
		return false;
	}
}

/*
 * Sends every link the About page's WebView would follow to an external ACTION_VIEW activity, and
 * reveals the WebView once its page has finished loading.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class AboutWebViewClient extends WebViewClient
{
	final About about;
	
	AboutWebViewClient(About a)
	{
		about=a;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView wv, String url)
	{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		about.startActivity(intent);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView wv, String url)
	{
		super.onPageFinished(wv, url);
		about.webView.setVisibility(View.VISIBLE);
		about.webView.setOnTouchListener( new ScrollVisibilityTouchListener(this) );
		//用于移除上一层的ProgressBar
		LinearLayout needRemoveProgressBarParentLayout = (LinearLayout)about.findViewById(R.id.needRemoveProgressBarParentLayout);
		// This runs on every onPageFinished, so each further page finish removes one more child at
		// index 0 of this layout.
		needRemoveProgressBarParentLayout.removeViewAt(0);
	}
}

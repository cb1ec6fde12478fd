/*
 * WebView client for the news page. When loading finishes it reveals the WebView, installs the
 * scroll listener and removes the progress view. It sends every link to an external app instead of
 * loading it in place.
 */
package com.dallavia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class NewsWebViewClient extends WebViewClient
{
  final NewsView newsView;

  NewsWebViewClient(NewsView newsView)
  {
    this.newsView = newsView;
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.newsView.webView.setVisibility(View.VISIBLE);
    // Each finished page load attaches a new scroll listener, which replaces the previous one.
    this.newsView.webView.setOnTouchListener(new NewsScrollTouchListener(this));
    ((LinearLayout)this.newsView.findViewById(R.id.needRemoveProgressBarParentLayout)).removeViewAt(0);
  }

  // links open in the external browser
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    // If no app can handle the link, the exception is dropped and nothing opens.
    try {
      this.newsView.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
    // True stops the WebView from loading the URL itself.
    return true;
  }
}

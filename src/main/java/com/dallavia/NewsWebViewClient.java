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

  NewsWebViewClient(NewsView paramNewsView)
  {
    this.newsView = paramNewsView;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.newsView.webView.setVisibility(View.VISIBLE);
    this.newsView.webView.setOnTouchListener(new NewsScrollTouchListener(this));
    ((LinearLayout)this.newsView.findViewById(R.id.needRemoveProgressBarParentLayout)).removeViewAt(0);
  }

  // links open in the external browser
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(paramString));
    try {
      this.newsView.startActivity(localIntent);
    } catch (ActivityNotFoundException e) {
    }
    return true;
  }
}

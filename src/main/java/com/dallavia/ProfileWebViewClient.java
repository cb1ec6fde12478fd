package com.dallavia;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProfileWebViewClient extends WebViewClient
{
  final Profile profile;
  private final WebView webView;

  ProfileWebViewClient(Profile paramProfile, WebView paramWebView)
  {
    this.profile = paramProfile;
    this.webView = paramWebView;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.webView.setVisibility(View.VISIBLE);
    if (this.profile.webContainer.getChildAt(0) != this.webView) this.profile.webContainer.removeViewAt(0);
  }

  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return true;
  }
}

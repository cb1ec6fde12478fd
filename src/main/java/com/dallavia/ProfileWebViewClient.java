/*
 * WebView client for the profile screen's embedded page. It keeps every link inside the same
 * WebView. When a page finishes, it shows the WebView and removes webContainer's first child
 * unless that child is the WebView itself.
 */
package com.dallavia;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProfileWebViewClient extends WebViewClient
{
  final Profile profile;
  private final WebView webView;

  ProfileWebViewClient(Profile profile, WebView view)
  {
    this.profile = profile;
    this.webView = view;
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.webView.setVisibility(View.VISIBLE);
    // The identity check stops later page loads from removing the WebView once the placeholder is
    // gone.
    if (this.profile.webContainer.getChildAt(0) != this.webView) this.profile.webContainer.removeViewAt(0);
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
}

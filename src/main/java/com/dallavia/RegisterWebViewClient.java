/*
 * Keeps the registration web page hidden behind a progress view until it loads, and hands each
 * link the page tries to follow to an outside viewer.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class RegisterWebViewClient extends WebViewClient {

  final RegisterOk registerOk;
  private final LinearLayout progressLayout;
  private final WebView webView;

  RegisterWebViewClient(RegisterOk registerOk, LinearLayout progressLayoutSrc,
      WebView webViewView) {
    this.registerOk = registerOk;
    progressLayout = progressLayoutSrc;
    webView = webViewView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // Removes child 0 of the progress layout, then shows the web view.
    progressLayout.removeViewAt(0);
    webView.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri uri = Uri.parse(url);
    intent.setData(uri);
    // The URL opens through an ACTION_VIEW intent started by the register activity; returning true
    // stops the WebView from loading it itself.
    registerOk.startActivity(intent);
      return true;
  }

}

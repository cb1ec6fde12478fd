package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class RegisterWebViewClient extends WebViewClient {

  final RegisterOk register;
  private final LinearLayout progressLayout;
  private final WebView webView;

  RegisterWebViewClient(RegisterOk register, LinearLayout progressLayoutSrc,
      WebView webViewView) {
    this.register = register;
    progressLayout = progressLayoutSrc;
    webView = webViewView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    progressLayout.removeViewAt(0);
    webView.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent nt = new Intent(Intent.ACTION_VIEW);
    Uri uict = Uri.parse(url);
    nt.setData(uict);
    register.startActivity(nt);
      return true;
  }

}

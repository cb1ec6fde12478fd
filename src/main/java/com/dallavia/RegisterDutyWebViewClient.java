/*
 * WebView client for the registration terms page. When loading finishes it shows the page and
 * yibiaoButton and removes the progress view. It hands each link to an external app.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class RegisterDutyWebViewClient extends WebViewClient
{
  final RegisterDuty registerDuty;
  private final WebView webView;

  RegisterDutyWebViewClient(RegisterDuty registerDuty, WebView view)
  {
    this.registerDuty = registerDuty;
    this.webView = view;
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.webView.setVisibility(View.VISIBLE);
    // The button appears only after the page has loaded.
    this.registerDuty.yibiaoButton.setVisibility(View.VISIBLE);
    ((LinearLayout)this.registerDuty.findViewById(R.id.needRemoveProgressBarParentLayout)).removeViewAt(0);
  }

  // links open in the external browser
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    this.registerDuty.startActivity(intent);
    // True keeps the terms WebView on the current page.
    return true;
  }
}

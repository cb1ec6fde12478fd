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

  RegisterDutyWebViewClient(RegisterDuty paramRegisterDuty, WebView paramWebView)
  {
    this.registerDuty = paramRegisterDuty;
    this.webView = paramWebView;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.webView.setVisibility(View.VISIBLE);
    this.registerDuty.yibiaoButton.setVisibility(View.VISIBLE);
    ((LinearLayout)this.registerDuty.findViewById(R.id.needRemoveProgressBarParentLayout)).removeViewAt(0);
  }

  // links open in the external browser
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(paramString));
    this.registerDuty.startActivity(localIntent);
    return true;
  }
}

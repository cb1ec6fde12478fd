/*
 * Keeps link navigation on the update screen inside its WebView, and reveals that view only once a
 * page has finished loading.
 */
package com.dallavia;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UpdateWebViewClient extends WebViewClient
{
    final UpdateHandler parent;
    
    private final WebView webView;
    
    UpdateWebViewClient(UpdateHandler parent, WebView webView)
    {
        this.parent = parent;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        
        // Makes the WebView visible only once a page has finished loading.
        webView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the link in this view and returning true keeps navigation here instead of
        // passing it to another app.
        view.loadUrl(url);
        
        return true;
    }
    
}

/*
 * Receives the outcome of an ad request and updates AdsView: an error (what 0) records
 * "request_ads" as the retry type and shows the error text, success (what 1) resets per-ad state
 * and starts the picture load, and what 2 changes nothing. Every message ends by interrupting
 * adsThread.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class AdsRequestHandler extends Handler
{
    final AdsView adsView;

    AdsRequestHandler(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            adsView.loadingDialog.dismiss();
            adsView.retryType = "request_ads";
            adsView.showLoadError(msg.getData().getString("errorStr"));
            break;
        case 1:
            TextView txt = (TextView) adsView.loadingDialog.findViewById(R.id.dialog_loading_textview);
            txt.setText("正在处理数据...");
            // A new ad: its options, favourite, merchant and wrong-answer state start afresh
            adsView.dataParsed = adsView.favorited = adsView.shangjiaInfoLoaded = adsView.answerWrong = false;
            adsView.answerEnabled = true;
            // The picture URL is a fixed base address plus the ad's picture name in adsPic.
            adsView.loadImage("http://upload.adserver.example/ads/" + adsView.adsPic);
            break;
        case 2:
            break;
        }
        this.adsView.adsThread.interrupt();
        super.handleMessage(msg);
    }
}

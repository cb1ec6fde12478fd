/*
 * Handles the next button of the correct-answer dialog: after closing it, it returns home when
 * MoneyResultHandler marked the day's last ad, or otherwise shows loading and starts a new
 * AdsViewTask thread for the next ad.
 */
package com.dallavia;

import android.view.View;

class MoneyNextClickListener implements View.OnClickListener
{
    final MoneyResultHandler handler;

    MoneyNextClickListener(MoneyResultHandler handler)
    {
        super();
        this.handler = handler;
    }

    public void onClick(View view)
    {
        handler.adsView.exitDialog.dismiss();
        if(handler.adsView.lastAdsCouldView)
        {
            handler.adsView.goHome();
        }
        else
        {
            handler.adsView.showLoading("正在请求广告...");
            handler.adsView.adsThread = new Thread(new AdsViewTask(handler.adsView));
            handler.adsView.adsThread.start();
        }
    }
}

/*
 * Handles the retry button of the error dialog: it closes the dialog, calls showLoading and
 * restarts whichever work last failed, as recorded in AdsView.retryType by the result handlers.
 */
package com.dallavia;

import android.view.View;

class AdsRetryClickListener implements View.OnClickListener
{
    final AdsView adsView;
    
    AdsRetryClickListener(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }
    
    public void onClick(View view)
    {
        adsView.tipsDialog.dismiss();
        adsView.showLoading("正在重试...");
        // "request_ads" and "money_timer_noanswer" both fetch a fresh ad; a retryType matched by
        // no branch starts no work.
        if(adsView.retryType.equals("request_ads"))
        {
            // A new Thread is built each time because a Thread that has finished cannot be started
            // again.
            adsView.adsThread = new Thread(new AdsViewTask(adsView));
            adsView.adsThread.start();
        }
        else if(adsView.retryType.equals("pic_download"))
        {
            adsView.loadImage("http://upload.adserver.example/ads/" + adsView.adsPic);
        }
        else if(adsView.retryType.equals("money"))
        {
            adsView.moneyThread = new Thread(new AdsRightAnswerTask(adsView));
            adsView.moneyThread.start();
        }
        else if(adsView.retryType.equals("money_timer_noanswer"))
        {
            adsView.adsThread = new Thread(new AdsViewTask(adsView));
            adsView.adsThread.start();
        }
        else if(adsView.retryType.equals("shangjia_info"))
        {
            adsView.shangjiaThread = new Thread(new ShangjiaInfoTask(adsView));
            adsView.shangjiaThread.start();
        }
    }
}

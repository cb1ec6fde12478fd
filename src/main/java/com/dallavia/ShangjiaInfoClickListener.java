/*
 * Shows the merchant-info dialog for the current ad: if it was already loaded for this ad, the
 * existing rewardDialog is shown again; otherwise a loading dialog appears and ShangjiaInfoTask
 * runs on shangjiaThread, with ShangjiaInfoHandler receiving its result.
 */
package com.dallavia;

import android.view.View;
import android.widget.TextView;

class ShangjiaInfoClickListener implements View.OnClickListener
{
    final AdsView adsView;
    
    ShangjiaInfoClickListener(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }
    
    public void onClick(View view)
    {
        if(adsView.shangjiaInfoLoaded)
        {
            this.adsView.rewardDialog.show();
        }
        else
        {
        	TextView txt = (TextView) adsView.loadingDialog.findViewById(R.id.dialog_loading_textview);
        	txt.setText("正在获取信息...");
            this.adsView.loadingDialog.show();
            // Tells the Back handler to close the loading dialog without leaving the ad screen.
            adsView.dialogType = "shangjia_info";
            adsView.shangjiaThread = new Thread(new ShangjiaInfoTask(this.adsView));
            if(this.adsView.shangjiaHandler == null)
                this.adsView.shangjiaHandler = new ShangjiaInfoHandler(this);
            adsView.shangjiaThread.start();
        }
    }
}

/*
 * Closes the merchant-info dialog only; shangjiaInfoLoaded stays set, so the next tap reshows it
 * without a new request.
 */
package com.dallavia;

import android.view.View;

class ShangjiaInfoCloseClickListener implements View.OnClickListener
{
    final ShangjiaInfoHandler handler;
    
    ShangjiaInfoCloseClickListener(ShangjiaInfoHandler sihandler)
    {
        super();
        this.handler = sihandler;
    }
    
    public void onClick(View view)
    {
        handler.clickListener.adsView.rewardDialog.dismiss();
    }
}

/*
 * Closes the tips dialog and returns home, the same two steps, in the same order, as
 * AdsCloseClickListener.
 */
package com.dallavia;

import android.view.View;

class AdsDialogCloseClickListener implements View.OnClickListener
{
    final AdsView adsView;
    
    AdsDialogCloseClickListener(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }
    
    public void onClick(View view)
    {
        adsView.tipsDialog.dismiss();
        adsView.goHome();
    }
}

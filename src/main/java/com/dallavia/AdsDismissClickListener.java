/*
 * Closes the tips dialog but, unlike the close listeners, does not call goHome, so the ad screen
 * stays.
 */
package com.dallavia;

import android.view.View;

class AdsDismissClickListener implements View.OnClickListener
{
    final AdsView adsView;

    AdsDismissClickListener(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }

    public void onClick(View view)
    {
        adsView.tipsDialog.dismiss();
    }
}

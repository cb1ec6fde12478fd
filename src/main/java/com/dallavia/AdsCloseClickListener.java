/*
 * Click handler that closes AdsView's tips dialog and then leaves the ad screen through goHome.
 */
package com.dallavia;

import android.view.View;

class AdsCloseClickListener implements View.OnClickListener
{
    final AdsView adsView;

    AdsCloseClickListener(AdsView adsView)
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

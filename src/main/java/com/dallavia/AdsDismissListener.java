/*
 * Closes the tips dialog held by the given ads object whenever the bound view is clicked.
 */
package com.dallavia;

import android.view.View;

class AdsDismissListener implements View.OnClickListener {

  final AdsShoucang ads;

  AdsDismissListener(AdsShoucang ads) {
    this.ads = ads;
  }

  @Override
  public void onClick(View v) {
    ads.tipsDialog.dismiss();
  }

}

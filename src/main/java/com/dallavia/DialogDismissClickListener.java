/*
 * Closes AdsShoucangView's tips dialog on a click and leaves the view itself open.
 */
package com.dallavia;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
  final AdsShoucangView view;
  DialogDismissClickListener(AdsShoucangView view) {
    this.view = view;
  }
  
  @Override
  public void onClick(View v) {
    this.view.tipsDialog.dismiss();
  }

}

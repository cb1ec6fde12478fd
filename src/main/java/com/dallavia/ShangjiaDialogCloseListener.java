/*
 * On a click, closes shangjiaDialog on the AdsShoucangView reached through the handler's owner.
 */
package com.dallavia;

import android.view.View;

class ShangjiaDialogCloseListener implements View.OnClickListener{
  final ShoucangShangjiaInfoHandler handler;
  ShangjiaDialogCloseListener(ShoucangShangjiaInfoHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public void onClick(View v) {
    this.handler.owner.view.shangjiaDialog.dismiss();
  }

}

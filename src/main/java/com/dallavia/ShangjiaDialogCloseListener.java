package com.dallavia;

import android.view.View;

class ShangjiaDialogCloseListener implements View.OnClickListener{
  final ShangjiaInfoHandler2 handler;
  ShangjiaDialogCloseListener(ShangjiaInfoHandler2 handler) {
    this.handler = handler;
  }
  
  @Override
  public void onClick(View v) {
    this.handler.owner.view.retryDialog.dismiss();
  }

}

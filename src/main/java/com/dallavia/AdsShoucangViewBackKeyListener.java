/*
 * Handles the back key while AdsShoucangView's loading dialog is open: it closes the dialog and,
 * if the image has not loaded yet, also leaves the view through KeyEventSender.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.util.KeyEventSender;

class AdsShoucangViewBackKeyListener implements DialogInterface.OnKeyListener {
  final AdsShoucangView view;
  AdsShoucangViewBackKeyListener(AdsShoucangView view) {
    this.view = view;
  }
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Acts on any action other than key-up and consumes it; key-up and all other keys return
    // false, so the dialog handles them as usual.
    if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()!=KeyEvent.ACTION_UP){
      view.loadingDialog.dismiss();
      if (!view.imageLoaded) {
        KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, view);
      }
    }else{
      return false;
    }
    return true;
  }

}

/*
 * Handles Back on the no-answer dialog of an AdsView. On any Back event except key-up, it closes
 * the dialog, cancels its timer and sends the user home.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AdsNoAnswerBackKeyListener implements DialogInterface.OnKeyListener{
  final AdsView view;
  AdsNoAnswerBackKeyListener(AdsView view){
    this.view = view;
  }
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Consumes the Back press by returning true, so the dialog's own Back handling does not run.
    // Every other key, and the Back key-up, returns false.
    if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()!=KeyEvent.ACTION_UP){
      this.view.noAnswerDialog.dismiss();
      view.noAnswerTimer.cancel();
      view.goHome();
    }else{
      return false;
    }
    return true;
  }

}

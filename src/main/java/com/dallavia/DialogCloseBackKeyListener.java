/*
 * Closes AdsShoucangView's tips dialog on the back key and leaves the view through KeyEventSender.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.util.KeyEventSender;

class DialogCloseBackKeyListener implements DialogInterface.OnKeyListener{
  final AdsShoucangView view;
  DialogCloseBackKeyListener(AdsShoucangView view){
    this.view = view;
  }
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if(keyCode==KeyEvent.KEYCODE_BACK){
      view.tipsDialog.dismiss();
      KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,view);
    }
    // Returns false even for back, so the dialog's own handling still runs; the check tests only
    // the key code, so it fires on key-down and on key-up.
    return false;
  }

}

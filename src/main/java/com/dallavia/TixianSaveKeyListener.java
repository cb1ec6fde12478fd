/*
 * Lets the back key close the submit dialog and re-enables the save button.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TixianSaveKeyListener implements DialogInterface.OnKeyListener {

  final TixianSave save;

  TixianSaveKeyListener(TixianSave save) {
    this.save = save;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Any back event except key-up triggers this. Returning false leaves the key to the dialog's
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && (event.getAction() != KeyEvent.ACTION_UP)) {
      dialog.dismiss();
      if (!save.tixianSaveButton.isEnabled()) {
        save.tixianSaveButton.setEnabled(true);
      }
    }

    return false;
  }

}

/*
 * Back-key handler for the result dialog. On key-down it closes tipDialog and clears busy, the
 * same as the close buttons.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChoujiangResultKeyListener
implements DialogInterface.OnKeyListener {
    final ChoujiangStartHandler handler;

    ChoujiangResultKeyListener(ChoujiangStartHandler choujiangStartHandler) {
        this.handler = choujiangStartHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            this.handler.activity.tipDialog.dismiss();
            this.handler.activity.busy = false;
        }
        // Returning false lets the dialog's default key handling run as well.
        return false;
    }
}

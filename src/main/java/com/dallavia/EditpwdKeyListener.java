/*
 * Back-key handler for the loading dialog that cancels the wait. It closes the dialog, enables the
 * save button and clears saving, so a later result is dropped by the handler and a submitter that
 * has not started yet does nothing.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EditpwdKeyListener
implements DialogInterface.OnKeyListener {
    final Editpwd activity;

    EditpwdKeyListener(Editpwd editpwd) {
        this.activity = editpwd;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            dialogInterface.dismiss();
            if (!this.activity.saveButton.isEnabled()) {
                this.activity.saveButton.setEnabled(true);
            }
            this.activity.saveButton.setFocusable(true);
            this.activity.saving = false;
        }
        // Returning false lets the dialog's default key handling run as well.
        return false;
    }
}

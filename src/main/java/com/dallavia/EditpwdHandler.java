/*
 * Handles the password-change result, but only while loadingDialog is showing; a result that
 * arrives after the dialog was dismissed, for example by the back key, is ignored entirely. A what
 * of 0 clears saving and toasts a non-empty errorStr. A what of 1 opens EditpwdOk and finishes
 * this screen.
 */
package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class EditpwdHandler
extends Handler {
    final Editpwd activity;

    EditpwdHandler(Editpwd editpwd) {
        this.activity = editpwd;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.activity.loadingDialog.isShowing()) {
            switch (message.what) {
                default: {
                    break;
                }
                case 0: {
                    this.activity.loadingDialog.dismiss();
                    this.activity.saving = false;
                    String errorStr = message.getData().getString("errorStr");
                    // An empty errorStr shows no toast.
                    if (!errorStr.equals("")) {
                        Toast toast = Toast.makeText(this.activity.context, errorStr, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    this.activity.saveButton.setFocusable(true);
                    break;
                }
                case 1: {
                    this.activity.loadingDialog.dismiss();
                    Intent intent = new Intent(this.activity.context, EditpwdOk.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
            // The save thread is interrupted only when the dialog was still showing.
            this.activity.saveThread.interrupt();
            super.handleMessage(message);
        }
    }
}

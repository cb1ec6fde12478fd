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
    public boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        if (n == 4 && keyEvent.getAction() != 1) {
            this.handler.activity.tipDialog.dismiss();
            this.handler.activity.busy = false;
        }
        return false;
    }
}

/*
 * Close button on the result dialog: it dismisses tipDialog and clears busy, which the animation
 * handler sets while boxes are lit.
 */
package com.dallavia;

import android.view.View;

class ChoujiangResultCloseListener
implements View.OnClickListener {
    final ChoujiangStartHandler handler;

    ChoujiangResultCloseListener(ChoujiangStartHandler choujiangStartHandler) {
        this.handler = choujiangStartHandler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.tipDialog.dismiss();
        this.handler.activity.busy = false;
    }
}

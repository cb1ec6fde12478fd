/*
 * Top close button on the result dialog: it dismisses tipDialog and clears busy, the same as the
 * lower close button.
 */
package com.dallavia;

import android.view.View;

class ChoujiangResultCloseTopListener
implements View.OnClickListener {
    final ChoujiangStartHandler handler;

    ChoujiangResultCloseTopListener(ChoujiangStartHandler choujiangStartHandler) {
        this.handler = choujiangStartHandler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.tipDialog.dismiss();
        this.handler.activity.busy = false;
    }
}

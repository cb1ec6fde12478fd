/*
 * Restart button on the result dialog: it resets the boxes, dismisses tipDialog, then starts the
 * next draw while busy stays set.
 */
package com.dallavia;

import android.view.View;

class ChoujiangResultRestartListener
implements View.OnClickListener {
    final ChoujiangStartHandler handler;

    ChoujiangResultRestartListener(ChoujiangStartHandler choujiangStartHandler) {
        this.handler = choujiangStartHandler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.resetBoxes();
        this.handler.activity.tipDialog.dismiss();
        this.handler.activity.startLottery();
    }
}

/*
 * Click listener that closes the luckyDialog and starts a draw: it sets busy and paused, resets
 * the boxes, then calls startLottery.
 */
package com.dallavia;

import android.view.View;

class ChoujiangPopupStartListener
implements View.OnClickListener {
    final ChoujiangStart activity;

    ChoujiangPopupStartListener(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void onClick(View view) {
        this.activity.luckyDialog.dismiss();
        this.activity.busy = true;
        // paused makes the animation handler show the result dialog when the draw stops.
        this.activity.paused = true;
        this.activity.resetBoxes();
        this.activity.startLottery();
    }
}

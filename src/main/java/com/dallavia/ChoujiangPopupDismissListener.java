/*
 * Click listener that closes the activity's luckyDialog and changes no other state, the same as
 * the alternate dismiss listener.
 */
package com.dallavia;

import android.view.View;

class ChoujiangPopupDismissListener
implements View.OnClickListener {
    final ChoujiangStart activity;

    ChoujiangPopupDismissListener(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void onClick(View view) {
        this.activity.luckyDialog.dismiss();
    }
}

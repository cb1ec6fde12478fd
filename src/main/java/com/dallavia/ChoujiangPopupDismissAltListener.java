/*
 * Click listener that only closes the activity's luckyDialog and leaves all draw state untouched.
 */
package com.dallavia;

import android.view.View;

class ChoujiangPopupDismissAltListener
implements View.OnClickListener {
    final ChoujiangStart activity;

    ChoujiangPopupDismissAltListener(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void onClick(View view) {
        this.activity.luckyDialog.dismiss();
    }
}

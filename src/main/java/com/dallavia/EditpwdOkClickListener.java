/*
 * Click listener that sends the user to login through goToLogin, the same call the countdown makes
 * when it ends.
 */
package com.dallavia;

import android.view.View;

class EditpwdOkClickListener
implements View.OnClickListener {
    final EditpwdOk activity;

    EditpwdOkClickListener(EditpwdOk editpwdOk) {
        this.activity = editpwdOk;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToLogin();
    }
}

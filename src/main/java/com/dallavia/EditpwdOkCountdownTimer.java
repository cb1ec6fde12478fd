/*
 * Countdown on the success screen that writes the remaining seconds into counterText on each tick
 * and calls goToLogin at the end, unless the screen is already finished.
 */
package com.dallavia;

import android.os.CountDownTimer;

class EditpwdOkCountdownTimer
extends CountDownTimer {
    final EditpwdOk activity;

    public EditpwdOkCountdownTimer(EditpwdOk editpwdOk, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = editpwdOk;
    }

    @Override
    public void onFinish() {
        if (!this.activity.finished) {
            this.activity.goToLogin();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated and capped at 3; for example, 2999 ms shows 2, and 4200 ms shows 4
        // capped to 3.
        int seconds = (int)(millisUntilFinished / 1000L);
        if (seconds > 3) {
            seconds = 3;
        }
        this.activity.counterText.setText(seconds + " \u79d2\u540e \u8df3\u8f6c\u81f3\u767b\u5f55");
    }
}

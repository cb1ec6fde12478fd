package com.dallavia;

import android.os.CountDownTimer;

class EditpwdOkCountdownTimer
extends CountDownTimer {
    final EditpwdOk activity;

    public EditpwdOkCountdownTimer(EditpwdOk editpwdOk, long l, long l2) {
        super(l, l2);
        this.activity = editpwdOk;
    }

    @Override
    public void onFinish() {
        if (!this.activity.finished) {
            this.activity.goToLogin();
        }
    }

    @Override
    public void onTick(long l) {
        int n = (int)(l / 1000L);
        if (n > 3) {
            n = 3;
        }
        this.activity.counterText.setText(new StringBuilder(String.valueOf(n)).append(" \u79d2\u540e \u8df3\u8f6c\u81f3\u767b\u5f55").toString());
    }
}

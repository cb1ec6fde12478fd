/*
 * Updates the FindPwdOk countdown label on each tick and calls goToLogin at the end unless
 * finished is already set.
 */
package com.dallavia;

import android.os.CountDownTimer;

class FindPwdOkCountdownTimer extends CountDownTimer {
	final FindPwdOk findPwdOk;

	public FindPwdOkCountdownTimer(FindPwdOk findpwdok, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		findPwdOk = findpwdok;
	}

	public void onFinish() {
		if (!findPwdOk.finished) {
			findPwdOk.goToLogin();
		}
	}

	public void onTick(long millisUntilFinished) {
		// Whole seconds left, capped at 3; 4500 ms gives 4, which is shown as 3.
		int seconds = (int) (millisUntilFinished / 1000L);
		if (seconds > 3) {
			seconds = 3;
		}
		findPwdOk.counterText.setText(seconds + " \u79d2\u540e \u8df3\u8f6c\u81f3\u767b\u5f55");
	}
}

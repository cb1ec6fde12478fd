package com.dallavia;

import android.os.CountDownTimer;

// Referenced classes of package com.dallavia:
//            FindPwdOk

class FindPwdOkCountdownTimer extends CountDownTimer {
	final FindPwdOk findPwdOk;

	public FindPwdOkCountdownTimer(FindPwdOk findpwdok, long l, long l1) {
		super(l, l1);
		findPwdOk = findpwdok;
	}

	public void onFinish() {
		if (!findPwdOk.finished) {
			findPwdOk.goToLogin();
		}
	}

	public void onTick(long l) {
		int i = (int) (l / 1000L);
		if (i > 3) {
			i = 3;
		}
		findPwdOk.counterText.setText((new StringBuilder(String.valueOf(i)))
				.append(" \u79d2\u540e \u8df3\u8f6c\u81f3\u767b\u5f55").toString());
	}
}

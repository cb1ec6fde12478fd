/*
 * Sends each click straight to FindPwdOk.goToLogin, the same exit the countdown timer uses.
 */
package com.dallavia;

import android.view.View;

class FindPwdOkClickListener implements View.OnClickListener {
	final FindPwdOk findPwdOk;

	FindPwdOkClickListener(FindPwdOk findpwdok) {
		findPwdOk = findpwdok;
	}

	public void onClick(View v) {
		findPwdOk.goToLogin();
	}
}

/*
 * Click listener on the registration success screen that calls RegisterOk.goToLogin.
 */
package com.dallavia;

import android.view.View;

class RegisterOkBackClickListener implements View.OnClickListener {
	final RegisterOk registerOk;

	RegisterOkBackClickListener(RegisterOk registerOk) {
		this.registerOk = registerOk;
	}

	public void onClick(View v) {
		this.registerOk.goToLogin();
	}
}

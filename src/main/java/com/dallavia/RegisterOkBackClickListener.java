package com.dallavia;

import android.view.View;

class RegisterOkBackClickListener implements View.OnClickListener {
	final RegisterOk registerOk;

	RegisterOkBackClickListener(RegisterOk paramRegisterOk) {
		this.registerOk = paramRegisterOk;
	}

	public void onClick(View paramView) {
		this.registerOk.goToLogin();
	}
}

package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RegisterDialogKeyListener implements DialogInterface.OnKeyListener {
	final Register register;

	RegisterDialogKeyListener(Register paramRegister) {
		this.register = paramRegister;
	}

	public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
			KeyEvent paramKeyEvent) {
		if ((paramInt == 4)
				&& (paramKeyEvent.getAction() != 1)) {
			paramDialogInterface.dismiss();
			if (!this.register.regist_but.isEnabled()) {
				this.register.regist_but.setEnabled(true);
			}
		}
		return false;
	}
}

/*
 * On a back key event other than key-up, dismisses the register dialog and re-enables the register
 * button so the form can be submitted again.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RegisterDialogKeyListener implements DialogInterface.OnKeyListener {
	final Register register;

	RegisterDialogKeyListener(Register register) {
		this.register = register;
	}

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() != KeyEvent.ACTION_UP)) {
			dialog.dismiss();
			if (!this.register.regist_but.isEnabled()) {
				this.register.regist_but.setEnabled(true);
			}
		}
		// False lets the dialog handle the key as well.
		return false;
	}
}

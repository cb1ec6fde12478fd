/*
 * Lets the back key close the login dialog and re-enables the owner's loginButton so another
 * attempt can be made.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginDialogKeyListener implements DialogInterface.OnKeyListener {
	final Login owner;

	LoginDialogKeyListener(Login login) {
		this.owner = login;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts on any back-key action other than ACTION_UP. Returning false lets the default key
		// handling still run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			dialog.dismiss();
			if (!owner.loginButton.isEnabled()) {
				owner.loginButton.setEnabled(true);
			}
		}
		return false;
	}
}

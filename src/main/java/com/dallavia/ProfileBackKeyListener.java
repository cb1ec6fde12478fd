/*
 * Dialog key listener for the profile screen. On a back key event other than key-up, it dismisses
 * the dialog and passes a back key with the profile activity to KeyEventSender.sendKeyAndFinish.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.util.KeyEventSender;

class ProfileBackKeyListener implements DialogInterface.OnKeyListener {
	final Profile profile;

	ProfileBackKeyListener(Profile profile) {
		this.profile = profile;
	}

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() != KeyEvent.ACTION_UP)) {
			dialog.dismiss();
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this.profile);
		}
		// False lets the dialog go on with its own key handling.
		return false;
	}
}

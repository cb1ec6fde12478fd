/*
 * Back-key handler for the save dialog: on any non-UP back event it dismisses the dialog and
 * re-enables the save button, then returns false so the event is not consumed.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FindPwdSaveNewKeyListener implements DialogInterface.OnKeyListener {
	final FindPwdSaveNew findPwdSaveNew;

	FindPwdSaveNewKeyListener(FindPwdSaveNew findpwdsavenew) {
		findPwdSaveNew = findpwdsavenew;
	}

	public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
		if (keyCode == KeyEvent.KEYCODE_BACK && keyevent.getAction() != KeyEvent.ACTION_UP) {
			dialoginterface.dismiss();
			if (!findPwdSaveNew.saveButton.isEnabled()) {
				findPwdSaveNew.saveButton.setEnabled(true);
			}
		}
		return false;
	}
}

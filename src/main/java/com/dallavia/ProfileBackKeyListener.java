package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.util.KeyEventSender;

class ProfileBackKeyListener implements DialogInterface.OnKeyListener {
	final Profile profile;

	ProfileBackKeyListener(Profile paramProfile) {
		this.profile = paramProfile;
	}

	public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
			KeyEvent paramKeyEvent) {
		if ((paramInt == 4)
				&& (paramKeyEvent.getAction() != 1)) {
			paramDialogInterface.dismiss();
			KeyEventSender.sendKeyAndFinish(4, this.profile);
		}
		return false;
	}
}

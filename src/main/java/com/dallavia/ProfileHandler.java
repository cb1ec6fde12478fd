/*
 * Handles ProfileFetchTask's result on the UI thread. What 0 dismisses the loading dialog, toasts
 * any non-empty errorStr and sends back to finish the screen. What 1 dismisses the dialog and
 * fills the form from the saved config.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.util.KeyEventSender;

class ProfileHandler extends Handler {
	final Profile profile;

	ProfileHandler(Profile profile) {
		this.profile = profile;
	}

	public void handleMessage(Message msg) {
		// UI work is skipped once the activity is finishing, but the load thread below is still
		// interrupted.
		if (!this.profile.isFinishing()) {
			switch (msg.what) {
			default:
				break;
			case 0:
				this.profile.loadingDialog.dismiss();
				String errorStr = msg.getData().getString("errorStr");
				if (!errorStr.equals("")) {
					Toast toast = Toast.makeText(this.profile.context,
							errorStr, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this.profile);
				break;
			case 1:
				this.profile.loadingDialog.dismiss();
				this.profile.loadFromConfig();
			}
		}
		// Runs for every message code, including unknown ones.
		this.profile.loadThread.interrupt();
		super.handleMessage(msg);
	}
}

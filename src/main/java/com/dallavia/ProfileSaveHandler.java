/*
 * Handles ProfileSaveTask's result on the UI thread. What 0 toasts any non-empty errorStr and
 * makes the save button focusable again. What 1 toasts success and hides the web container. On the
 * first complete profile it also opens Home or ChoujiangStart and finishes the screen.
 */
package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ProfileSaveHandler extends Handler {
	final Profile profile;

	ProfileSaveHandler(Profile profile) {
		this.profile = profile;
	}

	public void handleMessage(Message msg) {
		// The loading dialog is closed for every message code.
		this.profile.loadingDialog.dismiss();
		String errorStr;
		switch (msg.what) {
		default:
			break;
		case 0:
			errorStr = msg.getData().getString("errorStr");
			if (!errorStr.equals("")) {
				Toast toast = Toast.makeText(this.profile.context, errorStr,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			this.profile.saveButton.setFocusable(true);
			break;
		case 1:
			Toast toast = Toast.makeText(this.profile.context, "恭喜，保存成功~",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (this.profile.webContainer != null) {
				this.profile.webContainer.setVisibility(View.GONE);
			}
			// on the first save, continue to the screen the user came for
			if (!this.profile.app.getProfilePerfect()) {
				// Any fromActivity other than HomeUser leads to ChoujiangStart.
				if (this.profile.fromActivity.equals("HomeUser")) {
					Intent homeIntent = new Intent(this.profile.context,
							Home.class);
					this.profile.startActivity(homeIntent);
				} else {
					Intent choujiangIntent = new Intent(this.profile.context,
							ChoujiangStart.class);
					this.profile.startActivity(choujiangIntent);
				}

				this.profile.finish();
			}

			// This is set after the check, so the redirect happens only on the first successful
			// save.
			this.profile.app.setProfilePerfect(true);
			break;
		}
		// Runs for every message code.
		this.profile.saveThread.interrupt();
		super.handleMessage(msg);
	}
}

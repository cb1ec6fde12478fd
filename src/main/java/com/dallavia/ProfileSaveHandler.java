package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProfileSaveHandler extends Handler {
	final Profile profile;

	ProfileSaveHandler(Profile paramProfile) {
		this.profile = paramProfile;
	}

	public void handleMessage(Message paramMessage) {
		this.profile.loadingDialog.dismiss();
		String str2;
		switch (paramMessage.what) {
		default:
			break;
		case 0:
			str2 = paramMessage.getData().getString("errorStr");
			if (!str2.equals("")) {
				Toast toast = Toast.makeText(this.profile.context, str2,
						Toast.LENGTH_SHORT);
				toast.setGravity(17, 0, 0);
				toast.show();
			}
			this.profile.saveButton.setFocusable(true);
			break;
		case 1:
			Toast localToast = Toast.makeText(this.profile.context, "恭喜，保存成功~",
					Toast.LENGTH_SHORT);
			localToast.setGravity(17, 0, 0);
			localToast.show();
			if (this.profile.webContainer != null) {
				this.profile.webContainer.setVisibility(View.GONE);
			}
			// on the first save, continue to the screen the user came for
			if (!this.profile.app.getHomePageOpen()) {
				if (this.profile.fromActivity.equals("HomeUser")) {
					Intent localIntent2 = new Intent(this.profile.context,
							Home.class);
					this.profile.startActivity(localIntent2);
				} else {
					Intent localIntent1 = new Intent(this.profile.context,
							ChoujiangStart.class);
					this.profile.startActivity(localIntent1);
				}

				this.profile.finish();
			}

			this.profile.app.setHomePageOpen(true);
			break;
		}
		this.profile.saveThread.interrupt();
		super.handleMessage(paramMessage);
	}
}

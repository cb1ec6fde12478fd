package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.util.KeyEventSender;

class ProfileHandler extends Handler {
	final Profile profile;

	ProfileHandler(Profile paramProfile) {
		this.profile = paramProfile;
	}

	public void handleMessage(Message paramMessage) {
		if (!this.profile.isFinishing()) {
			switch (paramMessage.what) {
			default:
				break;
			case 0:
				this.profile.loadingDialog.dismiss();
				String str = paramMessage.getData().getString("errorStr");
				if (!str.equals("")) {
					Toast localToast = Toast.makeText(this.profile.context,
							str, 0);
					localToast.setGravity(17, 0, 0);
					localToast.show();
				}
				KeyEventSender.sendKeyAndFinish(4, this.profile);
				break;
			case 1:
				this.profile.loadingDialog.dismiss();
				this.profile.loadFromConfig();
			}
		}
		this.profile.loadThread.interrupt();
		super.handleMessage(paramMessage);
	}
}

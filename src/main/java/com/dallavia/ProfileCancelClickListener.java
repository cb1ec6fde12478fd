package com.dallavia;

import android.view.View;

class ProfileCancelClickListener implements View.OnClickListener {
	final Profile profile;

	ProfileCancelClickListener(Profile paramProfile) {
		this.profile = paramProfile;
	}

	public void onClick(View paramView) {
		this.profile.yesJobDialog.dismiss();
	}
}

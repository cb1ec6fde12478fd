package com.dallavia;

import android.view.View;

class ProfileDismissClickListener implements View.OnClickListener {
	final Profile profile;

	ProfileDismissClickListener(Profile paramProfile) {
		this.profile = paramProfile;
	}

	public void onClick(View paramView) {
		this.profile.noJobDialog.dismiss();
	}
}

/*
 * Click listener that closes the profile screen's yesJobDialog without changing the job choice.
 */
package com.dallavia;

import android.view.View;

class ProfileCancelClickListener implements View.OnClickListener {
	final Profile profile;

	ProfileCancelClickListener(Profile profile) {
		this.profile = profile;
	}

	public void onClick(View v) {
		this.profile.yesJobDialog.dismiss();
	}
}

/*
 * Click listener that closes the profile screen's noJobDialog without changing the job choice.
 */
package com.dallavia;

import android.view.View;

class ProfileDismissClickListener implements View.OnClickListener {
	final Profile profile;

	ProfileDismissClickListener(Profile profile) {
		this.profile = profile;
	}

	public void onClick(View v) {
		this.profile.noJobDialog.dismiss();
	}
}

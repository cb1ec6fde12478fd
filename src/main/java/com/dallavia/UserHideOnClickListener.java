/*
 * On click, hides two images and a container and sets setOpenHomePage(false) in the UserPrefs
 * passed in, so the preference changes together with the visibility.
 */
package com.dallavia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotro.UserPrefs;

class UserHideOnClickListener implements View.OnClickListener {
	final HomeUser owner;
	private final ImageView firstImage;
	private final ImageView secondImage;
	private final LinearLayout container;
	private final UserPrefs settings;

	UserHideOnClickListener(HomeUser user, ImageView imageView, ImageView imageView2,
			LinearLayout linearLayout, UserPrefs userConfig) {
		this.owner = user;
		this.firstImage = imageView;
		this.secondImage = imageView2;
		this.container = linearLayout;
		this.settings = userConfig;
	}

	@Override
	public void onClick(View v) {
		this.firstImage.setVisibility(View.GONE);
		this.secondImage.setVisibility(View.GONE);
		this.container.setVisibility(View.GONE);
		this.settings.setOpenHomePage(false);
	}
}

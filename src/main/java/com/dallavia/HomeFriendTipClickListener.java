/*
 * Closes the share-friend tip: hides the given image and layout and calls
 * setOpenShareFriend(false) on the UserPrefs that was passed in.
 */
package com.dallavia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotro.UserPrefs;

class HomeFriendTipClickListener implements View.OnClickListener {
	final HomeFriend homeFriend;
	private final ImageView image;
	private final LinearLayout layout;
	private final UserPrefs config;

	HomeFriendTipClickListener(HomeFriend homefriend,
			ImageView imageview, LinearLayout linearlayout,
			UserPrefs userprefs) {
		super();
		homeFriend = homefriend;
		image = imageview;
		layout = linearlayout;
		config = userprefs;
	}

	public void onClick(View view) {
		image.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		config.setOpenShareFriend(false);
	}
}

package com.dallavia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotro.UserPrefs;

// Referenced classes of package com.dallavia:
//            HomeFriend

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
		image.setVisibility(8);
		layout.setVisibility(8);
		config.setOpenShareFriend(false);
	}
}

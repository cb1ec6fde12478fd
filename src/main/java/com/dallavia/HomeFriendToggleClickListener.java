/*
 * Toggles the friend tips text on each tap; 0 is View.VISIBLE, so visible text is hidden and any
 * other state becomes visible.
 */
package com.dallavia;

import android.view.View;

class HomeFriendToggleClickListener implements View.OnClickListener {
	final HomeFriendHandler handler;

	HomeFriendToggleClickListener(HomeFriendHandler homefriendhandler) {
		super();
		handler = homefriendhandler;
	}

	public void onClick(View v) {
		if (handler.homeFriend.tipsText.getVisibility() == 0)
			handler.homeFriend.tipsText.setVisibility(View.GONE);
		else
			handler.homeFriend.tipsText.setVisibility(View.VISIBLE);
	}
}

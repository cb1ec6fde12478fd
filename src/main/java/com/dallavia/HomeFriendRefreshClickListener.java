/*
 * Passes each click on the refresh button straight to HomeFriend.clearFriendData.
 */
package com.dallavia;

import android.view.View;

class HomeFriendRefreshClickListener implements View.OnClickListener {

	final HomeFriendHandler handler;

	HomeFriendRefreshClickListener(HomeFriendHandler homefriendhandler) {
		super();
		handler = homefriendhandler;
	}

	public void onClick(View v) {
		handler.homeFriend.clearFriendData();
	}
}

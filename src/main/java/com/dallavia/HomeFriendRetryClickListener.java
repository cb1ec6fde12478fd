/*
 * Passes each click on the no-record retry button to HomeFriend.finishLoadingBar.
 */
package com.dallavia;

import android.view.View;

class HomeFriendRetryClickListener implements View.OnClickListener {

	final HomeFriendHandler handler;

	HomeFriendRetryClickListener(HomeFriendHandler homefriendhandler) {
		super();
		handler = homefriendhandler;
	}

	public void onClick(View v) {
		handler.homeFriend.finishLoadingBar();
	}
}

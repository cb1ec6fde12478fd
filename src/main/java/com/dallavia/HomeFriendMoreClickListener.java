/*
 * Requests the next page: swaps the more button for the spinner, increments pageNo and calls
 * loadPage; the handler restores the button when the page arrives.
 */
package com.dallavia;

import android.view.View;

class HomeFriendMoreClickListener implements View.OnClickListener {
	final HomeFriendHandler handler;

	HomeFriendMoreClickListener(HomeFriendHandler homefriendhandler) {
		super();
		handler = homefriendhandler;
	}

	public void onClick(View v) {
		handler.homeFriend.moreButton.setVisibility(View.GONE);
		handler.homeFriend.loadProgress.setVisibility(View.VISIBLE);
		handler.homeFriend.pageNo++;
		handler.homeFriend.loadPage();
	}
}

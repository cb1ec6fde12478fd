/*
 * When the fade-in on HomeFriend's invite-share button ends, starts the fade-out on that button
 * and gives the fade-out a new FriendAnimCycleListener.
 */
package com.dallavia;

import android.view.animation.Animation;

class FriendInAnimEndListener implements Animation.AnimationListener {
	final HomeFriend owner;

	FriendInAnimEndListener(HomeFriend friend) {
		this.owner = friend;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener is attached right after the start call, while the animation is still
		// running, so it still receives that animation's end event.
		owner.inviteShareButton.startAnimation(owner.outAnim);
		owner.outAnim.setAnimationListener(new FriendAnimCycleListener(owner));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

/*
 * When an animation ends, plays the owner's inAnim on inviteShareButton and attaches a
 * FriendInAnimEndListener to inAnim, so the two listener classes hand the animation sequence back
 * and forth.
 */
package com.dallavia;

import android.view.animation.Animation;

class FriendAnimCycleListener implements Animation.AnimationListener {
	final HomeFriend owner;

	FriendAnimCycleListener(HomeFriend friend) {
		this.owner = friend;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.inviteShareButton.startAnimation(owner.inAnim);
		owner.inAnim.setAnimationListener(new FriendInAnimEndListener(owner));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

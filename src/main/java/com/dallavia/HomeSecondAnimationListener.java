/*
 * Second half of the tips-image loop: when its animation ends it starts outAnim with a new
 * HomeAnimationListener, which restarts inAnim, so the two alternate.
 */
package com.dallavia;

import android.view.animation.Animation;

class HomeSecondAnimationListener implements Animation.AnimationListener {
	final Home home;

	HomeSecondAnimationListener(Home home1) {
		super();
		home = home1;
	}

	public void onAnimationEnd(Animation animation) {
		home.tipsImage.startAnimation(home.outAnim);
		home.outAnim.setAnimationListener(new HomeAnimationListener(home));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}

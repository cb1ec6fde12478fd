/*
 * Together with HomeSecondAnimationListener, loops the Home tips image. When the animation it
 * listens to ends, it starts inAnim and gives inAnim the second listener, which starts outAnim in
 * turn.
 */
package com.dallavia;

import android.view.animation.Animation;

class HomeAnimationListener implements Animation.AnimationListener {

	final Home home;

	HomeAnimationListener(Home home1) {
		super();
		home = home1;
	}

	public void onAnimationEnd(Animation animation) {
		home.tipsImage.startAnimation(home.inAnim);
		home.inAnim.setAnimationListener(new HomeSecondAnimationListener(home));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}

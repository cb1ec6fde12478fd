/*
 * Each time the countdown finishes, flips a ViewFlipper to its next child with the given in and
 * out animations, then restarts itself. It keeps flipping until it is cancelled, and ticks do
 * nothing.
 */
package com.dallavia;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

class UserFlipTimer extends CountDownTimer {
	final HomeUser owner;
	private final ViewFlipper flipper;
	private final Animation inAnimation;
	private final Animation outAnimation;

	UserFlipTimer(HomeUser user, long countDownInterval, long interval,
			ViewFlipper flipper, Animation inAnim, Animation outAnim) {
		// CountDownTimer takes the total length first, which here is the time between flips. The
		// second argument is only the tick interval.
		super(countDownInterval, interval);

		this.owner = user;
		this.flipper = flipper;
		this.inAnimation = inAnim;
		this.outAnimation = outAnim;
	}

	@Override
	public void onFinish() {
		this.flipper.setInAnimation(this.inAnimation);
		this.flipper.setOutAnimation(this.outAnimation);
		this.flipper.showNext();
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}

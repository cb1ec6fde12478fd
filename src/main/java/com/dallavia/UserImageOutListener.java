/*
 * Last stage of the HomeUser sequence, attached by UserTextOutTimer. Once choujiangImage's out
 * animation ends, it hides the image, shows callButton and plays the choujiang_text_in animation
 * on it.
 */
package com.dallavia;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class UserImageOutListener implements Animation.AnimationListener {
	final HomeUser owner;

	UserImageOutListener(HomeUser user) {
		this.owner = user;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.choujiangImage.setVisibility(View.GONE);
		owner.callButton.setVisibility(View.VISIBLE);
		Animation callMoveInAnimation = AnimationUtils.loadAnimation(owner.context,
				R.anim.choujiang_text_in);
		owner.callButton.startAnimation(callMoveInAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

/*
 * When its countdown finishes, plays the text-out animation on choujiangText and hides it. It then
 * plays the image-out animation on choujiangImage with a UserImageOutListener, which handles the
 * last step. HomeUser is reached through owner.owner.owner, walking from this timer to
 * UserTextInTimer, then UserAnimStartListener, then HomeUser.
 */
package com.dallavia;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;

class UserTextOutTimer extends CountDownTimer {
	final UserTextInTimer owner;

	UserTextOutTimer(UserTextInTimer textInTimer, long countDownInterval, long interval) {
		super(countDownInterval, interval);
		this.owner = textInTimer;
	}

	@Override
	public void onFinish() {
		// 文字出场
		owner.owner.owner.callShowAnim = AnimationUtils.loadAnimation(
				owner.owner.owner.context, R.anim.choujiang_text_out);
		owner.owner.owner.choujiangText.startAnimation(owner.owner.owner.callShowAnim);
		owner.owner.owner.choujiangText.setVisibility(View.GONE);

		// 用户中间图片出场
		owner.owner.owner.flipperAnim = AnimationUtils.loadAnimation(
				owner.owner.owner.context, R.anim.choujiang_image_out);
		owner.owner.owner.choujiangImage.startAnimation(owner.owner.owner.flipperAnim);
		owner.owner.owner.flipperAnim.setAnimationListener(new UserImageOutListener(
				owner.owner.owner));
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}

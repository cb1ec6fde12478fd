/*
 * Once the entry animation ends, sets choujiangImage's background to a frame animation and starts
 * it. It then stores a one-second UserTextInTimer in hintTimer, which begins the text-in and
 * text-out stages.
 */
package com.dallavia;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

class UserAnimStartListener implements Animation.AnimationListener {
	final HomeUser owner;

	UserAnimStartListener(HomeUser user) {
		this.owner = user;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 用户中间图片动画
		owner.choujiangImage.setBackgroundResource(R.anim.choujiang_upanddown);
		// The cast relies on the background resource set just above being a frame animation.
		owner.frameAnim = (AnimationDrawable) owner.choujiangImage.getBackground();
		owner.frameAnim.start();

		// 文字显示之前的延时
		owner.hintTimer = new UserTextInTimer(this, 1000, 1000);
		owner.hintTimer.start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

/*
 * A delay created by UserAnimStartListener. When it finishes, it shows choujiangText with the
 * text-in animation and replaces hintTimer with a UserTextOutTimer, so hintTimer refers to the
 * stage now running. Ticks are ignored.
 */
package com.dallavia;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;

class UserTextInTimer extends CountDownTimer {
	final UserAnimStartListener owner;

	UserTextInTimer(UserAnimStartListener animStartListener, long countDownInterval, long interval) {
		super(countDownInterval, interval);
		this.owner = animStartListener;
	}

	@Override
	public void onFinish() {
		// 文字入场
		owner.owner.choujiangText.setVisibility(View.VISIBLE);
		owner.owner.textShowAnim = AnimationUtils.loadAnimation(owner.owner.context,
				R.anim.choujiang_text_in);
		owner.owner.choujiangText.startAnimation(owner.owner.textShowAnim);

		// 文字显示的持续时间
		owner.owner.hintTimer = new UserTextOutTimer(this, 5000, 1000);
		owner.owner.hintTimer.start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}

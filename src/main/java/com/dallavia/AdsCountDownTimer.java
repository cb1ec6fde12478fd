/*
 * A countdown for an AdsView with two modes, chosen by autoLoad: an auto-load countdown shown in
 * the no-answer dialog, or a return countdown shown on the wrong-answer button. Each tick writes
 * whole seconds, capped at 10. On finish it either reloads the views and clears the unanswered
 * count in both AdsView and the app, or swaps the bottom layout for the measure layout and
 * re-enables answering.
 */
package com.dallavia;

import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

class AdsCountDownTimer extends CountDownTimer {
	
	final AdsView adsView;
	public AdsCountDownTimer( AdsView adsView, long millisInFuture, long countDownInterval ) {
		super(millisInFuture, countDownInterval);
		this.adsView = adsView;
	}
	@Override
	public void onFinish() {
		if(adsView.autoLoad){
			// autoLoad is cleared before reloading, so the next timer runs in return mode unless
			// autoLoad is set again.
			adsView.autoLoad = false;
			
			adsView.noAnswerDialog.dismiss();
			
			adsView.initViews();
			
			adsView.app.setUnansweredCount(0);
			adsView.unansweredCount = 0;
		} else {
			adsView.bottomLayout.setVisibility(View.GONE);
			adsView.measureLayout.setVisibility(View.VISIBLE);
			adsView.answerEnabled = true;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 9999 ms shows 9. A value such as 15 is clamped to 10 in
		// either branch.
		int timerInt = (int) (millisUntilFinished / 1000);
		if(adsView.autoLoad == true){
			timerInt = timerInt > 10 ? 10 : timerInt;
			adsView.noAnswerCounterText.setText(Html.fromHtml("<font color=red>" + timerInt + "秒</font> 后自动 加载广告..."));
		} else {
			timerInt = timerInt > 10 ? 10 : timerInt;
			adsView.wrongCounterButton.setText(Html.fromHtml("<font color=red>" + timerInt + "秒</font> 后将自动返回"));
		}
	}
}

/*
 * Runs when the shangjia button animation ends. It shows and animates the question layout and
 * writes the progress text. It then measures the question layout and copies its natural height to
 * scrollHeightButton, so that button is as tall as the question content.
 */
package com.dallavia;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

class AdsFlipAnimationListener implements Animation.AnimationListener {
	final AdsView adsView;
	
	AdsFlipAnimationListener( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		adsView.questionLayout.setVisibility(View.VISIBLE);
		Animation questionAmin = AnimationUtils.loadAnimation(adsView, R.anim.ads_kaishidati);
		adsView.questionLayout.startAnimation(questionAmin);
		// currentIndex is shown one-based: index 2 with 5 questions displays 3/5.
		adsView.countTextView.setText((adsView.currentIndex+1)+"/"+adsView.totalQuestions);
		// UNSPECIFIED specs with size 0 let the layout report its full content size without any
		// limit from the parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		//重新量取内容高度
		adsView.questionLayout.measure(w, h);
		
		// The cast requires scrollHeightButton's parent to be a LinearLayout; any other parent
		// type throws ClassCastException.
		LinearLayout.LayoutParams scrollHeightLayoutParams = (LinearLayout.LayoutParams)adsView.scrollHeightButton.getLayoutParams();
		scrollHeightLayoutParams.height = adsView.questionLayout.getMeasuredHeight();
		adsView.scrollHeightButton.setLayoutParams(scrollHeightLayoutParams);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}

/*
 * When an earlier animation ends, this listener shows the shangjiaButton of the shared AdsView and
 * animates it. It then chains an AdsFlipAnimationListener, so the question layout appears only
 * after that button animation finishes.
 */
package com.dallavia;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AdsButtonAnimationListener implements Animation.AnimationListener {

	final AdsView adsView;
	AdsButtonAnimationListener( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		adsView.shangjiaButton.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(adsView, R.anim.ads_shangjia_btn);
		adsView.shangjiaButton.startAnimation(anim);
		
		// The listener is attached after startAnimation. This still works because the animation
		// only runs on later frames, so its end has not been reported yet.
		anim.setAnimationListener( new AdsFlipAnimationListener(adsView) );
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}

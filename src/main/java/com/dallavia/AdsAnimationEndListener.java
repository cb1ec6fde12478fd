/*
 * Chains a second animation: when the animation it listens to ends, AdsView's favourite button is
 * made visible and runs the ads_shoucang_btn animation, whose own events go to an
 * AdsButtonAnimationListener.
 */
package com.dallavia;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AdsAnimationEndListener implements Animation.AnimationListener
{
    final AdsView adsView;

    AdsAnimationEndListener(AdsView view)
    {
        super();
        this.adsView = view;
    }

    public void onAnimationEnd(Animation animation)
    {
        adsView.shoucangButton.setVisibility(View.VISIBLE);
        // AdsView is passed as the Context for loading the animation resource.
        Animation newAnimation = AnimationUtils.loadAnimation(adsView,R.anim.ads_shoucang_btn);
        adsView.shoucangButton.startAnimation(newAnimation);
        newAnimation.setAnimationListener(new AdsButtonAnimationListener(adsView));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}

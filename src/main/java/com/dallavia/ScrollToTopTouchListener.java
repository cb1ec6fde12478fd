/*
 * Scrolls AdsView.scrollView smoothly back to the top when the finger lifts while the view is
 * scrolled down.
 */
package com.dallavia;

import android.view.MotionEvent;
import android.view.View;

class ScrollToTopTouchListener implements View.OnTouchListener
{
    final AdsView adsView;
    
    ScrollToTopTouchListener(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }
    
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if((motionEvent.getAction() == MotionEvent.ACTION_UP) && (adsView.scrollView.getScrollY() > 0))
            this.adsView.scrollView.post(new ScrollToTopRunnable(this));
        // Returning false lets the scroll view still handle the touch; the posted scroll runs
        // after this event is processed.
        return false;
    }
}

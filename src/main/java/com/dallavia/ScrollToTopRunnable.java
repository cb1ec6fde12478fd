/*
 * Runnable that smoothly scrolls AdsView.scrollView back to the top; ScrollToTopTouchListener
 * posts it to the view when a touch ends.
 */
package com.dallavia;

class ScrollToTopRunnable implements Runnable
{
    final ScrollToTopTouchListener touchListener;
    
    ScrollToTopRunnable(ScrollToTopTouchListener stouchListener)
    {
        super();
        this.touchListener = stouchListener;
    }
    
    public void run()
    {
        this.touchListener.adsView.scrollView.smoothScrollTo(0, 0);
    }
}

/*
 * Shows the scroll-to-top button once the web view reached through holder.about is scrolled more
 * than 100 pixels, and hides it at 100 or less, checking on each touch.
 */
package com.dallavia;

import android.view.MotionEvent;
import android.view.View;

class ScrollVisibilityTouchListener implements View.OnTouchListener
{
    final AboutWebViewClient holder;
    
    ScrollVisibilityTouchListener(AboutWebViewClient holder)
    {
        super();
        this.holder = holder;
    }
    
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if(this.holder.about.webView.getScrollY() > 100)
        {
            // loaded records whether the button is shown, so visibility changes only on crossing:
            // at 150 with loaded false the button appears, and a later touch at 50 hides it.
            if(!this.holder.about.loaded)
            {
                this.holder.about.scrollTopButton.setVisibility(View.VISIBLE);
                this.holder.about.loaded = true;
            }
        }
        else
        {
            if(this.holder.about.loaded)
            {
                this.holder.about.scrollTopButton.setVisibility(View.GONE);
                this.holder.about.loaded = false;
            }
        }
        
        return false;
    }
}

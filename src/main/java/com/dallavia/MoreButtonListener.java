/*
 * Handles a tap on the list's "more" footer by hiding the button, showing the footer progress bar,
 * moving the shared page counter forward and loading that page on a new thread.
 */
package com.dallavia;

import android.view.View;

class MoreButtonListener implements View.OnClickListener
{
    final ZhuanLogHandler parent;
    
    MoreButtonListener(ZhuanLogHandler parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View v)
    {
        parent.log.moreButton.setVisibility(View.GONE);
        parent.log.progressBar.setVisibility(View.VISIBLE);
        // The loader reads page when it builds its request, so the increment has to happen before
        // the thread starts.
        parent.log.page++;
        
        parent.log.loadThread = new Thread(new ZhuanLogLoader(parent.log));
        parent.log.loadThread.start();
    }    
}

/*
 * Back handler that closes the dialog and goes home on key-down; it always returns false, so the
 * dialog's default key handling still runs.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AdsDialogBackKeyListener implements DialogInterface.OnKeyListener
{
    final AdsView adsView;

    AdsDialogBackKeyListener(AdsView view)
    {
        super();
        this.adsView = view;
    }

    public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP))
        {
            dialog.dismiss();
            adsView.goHome();
        }
        
        return false;
    }
}

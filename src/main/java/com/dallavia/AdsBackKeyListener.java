/*
 * Decides what Back does on an AdsView dialog, keyed on the shared dialogType string: one type
 * ignores Back, two only close, and the rest close and return home.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AdsBackKeyListener implements DialogInterface.OnKeyListener
{
    final AdsView adsView;

    AdsBackKeyListener(AdsView view)
    {
        super();
        this.adsView = view;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Acts on key-down only, so each press runs this once; returning false leaves the event to
        // the dialog's normal handling.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP))
        {
            // Returning true swallows Back, so the "add_money" dialog cannot be closed with it.
            if(adsView.dialogType.equals("add_money"))
                return true;
            dialog.dismiss();
            // The merchant-info and favouriting dialogs only close; the ad screen stays.
            if(adsView.dialogType.equals("shangjia_info") || adsView.dialogType.equals("shoucang_ads"))
                return false;
            adsView.goHome();
        }
        return false;
    }
}

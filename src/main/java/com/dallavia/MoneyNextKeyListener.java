/*
 * Back on the correct-answer dialog closes it and returns home, acting on key-down only and always
 * returning false so the dialog's own key handling still runs.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MoneyNextKeyListener implements DialogInterface.OnKeyListener
{
    final MoneyResultHandler handler;

    MoneyNextKeyListener(MoneyResultHandler handler)
    {
        super();
        this.handler = handler;
    }

    public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event)
    {
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP))
        {
            dialog.dismiss();
            handler.adsView.goHome();
        }
        
        return false;
    }
}

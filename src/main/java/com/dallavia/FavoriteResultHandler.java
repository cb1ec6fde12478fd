/*
 * Shows the outcome of a favourite save started by FavoriteClickListener: it always closes the
 * loading dialog, then toasts an error (what 0), success (what 1) or already saved (what 2), and
 * ends by interrupting shoucangThread. Both 1 and 2 set favorited, so later taps on that ad skip
 * the request.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class FavoriteResultHandler extends Handler
{
    final FavoriteClickListener clickListener;
    
    FavoriteResultHandler(FavoriteClickListener flistener)
    {
        super();
        this.clickListener = flistener;
    }
    
    public void handleMessage(Message msg)
    {
        clickListener.adsView.loadingDialog.dismiss();
        Toast toast;
        switch(msg.what)
        {
        case 0:
            toast = Toast.makeText(clickListener.adsView.appContext, msg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            break;

        case 1:
            toast = Toast.makeText(clickListener.adsView.appContext, "恭喜，广告收藏成功~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            // The stored value has the form phoneNumber|count: with "A|3" stored, success writes
            // the current phoneNumber plus "|4"; with nothing stored it starts at "|1". The count
            // is taken from the stored value whatever number it names.
            if(!clickListener.adsView.userConfig.getShoucangPhoneNum().equals(""))
            {
                String[] arr = clickListener.adsView.userConfig.getShoucangPhoneNum().split("\\|");
                clickListener.adsView.userConfig.setShoucangPhoneNum(clickListener.adsView.phoneNumber + "|" + (Integer.parseInt(arr[1]) + 1));
            }
            else
            {
                clickListener.adsView.userConfig.setShoucangPhoneNum(clickListener.adsView.phoneNumber + "|1");
            }

            clickListener.adsView.favorited = true;
            break;

        case 2:
            toast = Toast.makeText(clickListener.adsView.appContext, "该广告您已收藏过~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            clickListener.adsView.favorited = true;
            break;
        }
        
        clickListener.adsView.shoucangThread.interrupt();
        super.handleMessage(msg);
    }
}

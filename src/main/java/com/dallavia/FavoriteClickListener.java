/*
 * Starts saving the current ad as a favourite, or, if AdsView.favorited is already set, only shows
 * the success toast with no request. The save runs on shoucangThread and its result goes to
 * FavoriteResultHandler, which is what sets favorited.
 */
package com.dallavia;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class FavoriteClickListener implements View.OnClickListener
{
    final AdsView adsView;
    
    FavoriteClickListener(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }
    
    public void onClick(View view)
    {
        if(this.adsView.favorited)
        {
            Toast toast = Toast.makeText(adsView.appContext, "恭喜，广告收藏成功~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
        else
        {
            TextView txt = (TextView) adsView.loadingDialog.findViewById(R.id.dialog_loading_textview);
            txt.setText("正在收藏...");
            this.adsView.loadingDialog.show();
            // Marks the loading dialog as favouriting, so Back closes it without leaving the ad
            // screen.
            adsView.dialogType = "shoucang_ads";
            adsView.shoucangThread = new Thread(new ShoucangSaveTask(adsView));
            // The handler is made once, here on the UI thread, and is assigned before the thread
            // starts.
            if(adsView.shoucangHandler == null)
                adsView.shoucangHandler = new FavoriteResultHandler(this);
            adsView.shoucangThread.start();
        }
    }
}

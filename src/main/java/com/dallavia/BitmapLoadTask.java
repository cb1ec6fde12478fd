/*
 * Downloads the ad picture off the UI thread through AdsView.picCache and hands the result to
 * AdsView.onBitmapLoaded on the UI thread; doInBackground and onPostExecute only adapt the raw
 * AsyncTask signatures to the typed methods.
 */
package com.dallavia;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class BitmapLoadTask extends AsyncTask
{
    final AdsView adsView;

    BitmapLoadTask(AdsView view)
    {
        super();
        this.adsView = view;
    }

    protected Bitmap loadBitmap(String[] strArr)
    {
        Bitmap bitmap = null;
        try
        {
            // Only the first URL is used; any exception leaves bitmap null, and null is then what
            // onBitmapLoaded receives.
            bitmap = adsView.picCache.downloadBitmap(strArr[0]);
        }
        catch(Exception e)
        {
        }

        return bitmap;
    }

    protected void applyBitmap(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        adsView.onBitmapLoaded(bitmap);
    }

    protected Object doInBackground(Object[] args)
    {
        // execute must be given the URL String as its first argument, since it is cast here.
        return loadBitmap(new String[] { (String) args[0] });
    }

    protected void onPostExecute(Object result)
    {
        applyBitmap((Bitmap)result);
    }
}

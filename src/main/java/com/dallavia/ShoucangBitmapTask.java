/*
 * Loads one image on a worker thread through the parent's picture cache, then hands the result
 * back to the parent on the UI thread so it can be placed in the ImageView given at construction.
 * The result can be null, and the parent receives it either way.
 */
package com.dallavia;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ShoucangBitmapTask extends AsyncTask<String, Integer, Bitmap> 
{
    private ImageView imageView;

    final AdsShoucang parent;
    
    public ShoucangBitmapTask(AdsShoucang parent, ImageView imageView)
    {
        super();
        
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        return getBitmapFromNetwork(params);
    }

    /**
     * Runs on the worker thread. Only params[0] is used. Any exception from the cache leaves the
     * result null instead of ending the task.
     */
    protected Bitmap getBitmapFromNetwork(String... params)
    {
        Bitmap resultBitmap = null;
        try
        {
            resultBitmap = parent.picCache.downloadBitmap(params[0]);
        }
        catch(Exception e)
        {
        
        }

        return resultBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        deliverBitmapResult(bitmap);
    }

    /**
     * Runs on the UI thread once the background step returns. The parent decides what to do with a
     * null bitmap.
     */
    protected void deliverBitmapResult(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        parent.setBitmapToView(bitmap, imageView);
    }
}

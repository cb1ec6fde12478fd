/*
 * Looks up a cached Uri for one image on a worker thread through the parent's picture cache, then
 * gives it to the parent on the UI thread to set on the ImageView passed in. A failed lookup
 * delivers null.
 */
package com.dallavia;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ShoucangUriTask extends AsyncTask<String, Integer, Uri> 
{
    private ImageView imageView;

    final AdsShoucang parent;
    
    public ShoucangUriTask(AdsShoucang parent, ImageView imageView)
    {
        super();
        
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    protected Uri doInBackground(String... params)
    {
        return getUriFromNetwork(params);
    }

    /**
     * Only params[0] is passed to getCachedUri. Any exception is caught and leaves resultUri null.
     */
    protected Uri getUriFromNetwork(String... params)
    {
        Uri resultUri = null;

        try
        {
            resultUri = parent.picCache.getCachedUri(params[0]);
        }
        catch(Exception e)
        {
        
        }

        return resultUri;
    }

    @Override
    protected void onPostExecute(Uri uri)
    {
        deliverUriResult(uri);
    }

    /**
     * Runs on the UI thread. The parent receives the Uri even when it is null.
     */
    protected void deliverUriResult(Uri uri)
    {
        super.onPostExecute(uri);
        parent.setUriToView(uri, imageView);
    }
}

/*
 * Looks up the cached location of a picture off the UI thread through
 * AdsView.picCache.getCachedUri and passes it to AdsView.onUriLoaded on the UI thread; any
 * exception yields null.
 */
package com.dallavia;

import android.net.Uri;
import android.os.AsyncTask;

final class UriLoadTask extends AsyncTask
{
    final AdsView adsView;

    UriLoadTask(AdsView view)
    {
        super();
        this.adsView = view;
    }

    protected Uri loadUri(String[] strArr)
    {
        Uri uri = null;
        try
        {
            uri = adsView.picCache.getCachedUri(strArr[0]);
        }
        catch(Exception e)
        {
        }

        return uri;
    }

    protected void applyUri(Uri uri)
    {
        super.onPostExecute(uri);
        adsView.onUriLoaded(uri);
    }

    protected Object doInBackground(Object[] args)
    {
        // execute must be given the picture address String as its first argument, since it is cast
        // here.
        return loadUri(new String[] { (String) args[0] });
    }

    protected void onPostExecute(Object result)
    {
        applyUri((Uri)result);
    }
}

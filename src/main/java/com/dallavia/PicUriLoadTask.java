/*
 * Looks up a cached file Uri for an image address off the main thread through the view's picCache
 * and passes it to AdsShoucangView.onUriLoaded on the main thread.
 */
package com.dallavia;

import android.net.Uri;
import android.os.AsyncTask;

final class PicUriLoadTask extends AsyncTask{
  final AdsShoucangView view;
  
  PicUriLoadTask(AdsShoucangView view) {
    this.view = view;
  }
  
  protected Uri loadUri(String... params){
    Uri picUri = null;
    try {
      // If the lookup throws, the exception is swallowed and onUriLoaded receives null.
      picUri = view.picCache.getCachedUri(params[0]);
    } catch (Exception e) {
    }
    return picUri;
  }
  protected void showUri(Uri uri){
    super.onPostExecute(uri);
    view.onUriLoaded(uri);
  }
  @Override
  protected Object doInBackground(Object... params) {
    return loadUri((String) params[0]);
  }
  @Override
  protected void onPostExecute(Object result) {
    showUri((Uri) result);
  }
}

/*
 * Downloads a bitmap off the main thread through the view's picCache and passes it to
 * AdsShoucangView.onBitmapLoaded on the main thread; the single execute argument is the image
 * address.
 */
package com.dallavia;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class PicBitmapLoadTask extends AsyncTask {
  final AdsShoucangView view;
  
  PicBitmapLoadTask(AdsShoucangView view) {
    this.view = view;
  }
  
  protected Bitmap loadBitmap(String... params){
    Bitmap picBitmap = null;
    try {
      // Any exception during the download is swallowed, so onBitmapLoaded then receives null.
      picBitmap = view.picCache.downloadBitmap(params[0]);
    } catch (Exception e) {
    }
    return picBitmap;
  }
  protected void showBitmap(Bitmap bitmap){
    super.onPostExecute(bitmap);
    view.onBitmapLoaded(bitmap);
  }
  @Override
  protected Object doInBackground(Object... params) {
    return loadBitmap((String) params[0]);
  }
  @Override
  protected void onPostExecute(Object result) {
    showBitmap((Bitmap) result);
  }
}

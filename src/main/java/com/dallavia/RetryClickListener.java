/*
 * Repeats the step named by the view's loadType after a failure: it closes the tips dialog, shows
 * a loading message, then reloads the picture or starts the ShangjiaInfoLoader request again.
 */
package com.dallavia;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
  final AdsShoucangView view;
  RetryClickListener (AdsShoucangView view){
    this.view = view;
  }
  @Override
  public void onClick(View v) {
    view.tipsDialog.dismiss();
    view.showLoading("正在重试...");
    if(this.view.loadType.equals("pic_download")){
      this.view.loadImage("http://upload.app.example/ads/"+this.view.adsPic);
    }else if(this.view.loadType.equals("shangjia_info")){
      // A new Thread is created because a Thread that has already been started cannot be started
      // again.
      this.view.loadThread = new Thread(new ShangjiaInfoLoader(this.view));
      this.view.loadThread.start();
    }
  }
}

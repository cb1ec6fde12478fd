/*
 * On a tap of the merchant button in AdsShoucangView, shows the merchant dialog at once if the
 * information is already loaded. Otherwise it shows the loading dialog, starts ShangjiaInfoLoader
 * on a new thread, and sets a ShoucangShangjiaInfoHandler to receive the reply.
 */
package com.dallavia;

import android.view.View;
import android.widget.TextView;

class ShoucangShangjiaInfoClickListener implements View.OnClickListener{
  final AdsShoucangView view;
  ShoucangShangjiaInfoClickListener (AdsShoucangView view){
    this.view = view;
  }
  @Override
  public void onClick(View v) {
    if(this.view.infoLoaded){
      this.view.shangjiaDialog.show();
    }else{
      // The loading dialog is shared with other loads, so its text is set again on every use.
      TextView showTextView = (TextView)this.view.loadingDialog.findViewById(
        R.id.dialog_loading_textview);
        showTextView.setText("正在获取信息...");
        this.view.loadingDialog.show();
        this.view.loadThread = new Thread(new ShangjiaInfoLoader(
          this.view));
        // A new handler is assigned before the thread starts, so it is in place before the loader
        // can finish.
        this.view.loadHandler = new ShoucangShangjiaInfoHandler(
          ShoucangShangjiaInfoClickListener.this);
        this.view.loadThread.start();
    }
  }
}

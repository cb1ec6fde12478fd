package com.dallavia;

import android.view.View;

class AdsShoucangItemLongClickListener implements View.OnLongClickListener {
  
  final AdsShoucangAdapter adapter;
  private final String adsId;
  private final int position;
  
  AdsShoucangItemLongClickListener(AdsShoucangAdapter adapter,String adsId,int position) {
    this.adapter = adapter;
    this.adsId = adsId;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View v) {
    adapter.shoucang.showDeleteDialog(this.adsId,this.position);
    // consumed, so releasing the finger doesn't also open the ad over the dialog
    return true;
  }

}

/*
 * Opens AdsShoucangView for one saved ad when its thumbnail is tapped, passing the ad's id,
 * picture name and post time as intent extras.
 */
package com.dallavia;

import android.content.Intent;
import android.view.View;

class AdsShoucangItemClickListener implements View.OnClickListener {
  final AdsShoucangAdapter adapter;
  private final String adsId;
  private final String adsPic;
  private final String postTime;
  
  AdsShoucangItemClickListener(AdsShoucangAdapter adapter,String adsId,String adsPic,String postTime) {
    this.adapter = adapter;
    this.adsId = adsId;
    this.adsPic = adsPic;
    this.postTime = postTime;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    intent.putExtra("adsid",adsId);
    intent.putExtra("adspic",this.adsPic);
    // The extra key is "ads_posttime", with an underscore, unlike the "adsposttime" key used in
    // the adapter's item maps.
    intent.putExtra("ads_posttime",postTime);
    // The intent is built with the context of the owning AdsShoucang.
    intent.setClass(adapter.shoucang.context,AdsShoucangView.class);
    adapter.shoucang.startActivity(intent);
  }
}

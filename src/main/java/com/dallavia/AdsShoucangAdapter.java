/*
 * Supplies a list in which each row holds up to three saved ads, taken from a list of maps with
 * string values under "adsid", "adspic" and "adsposttime" that is passed in through setItems.
 * getView inflates a new row each time and fills its slots in order. For each filled slot it loads
 * a thumbnail through the owning AdsShoucang and attaches a tap listener with the ad's id, picture
 * and post time, and a long-press listener with the ad's id and absolute index. setItems must be
 * called before the list asks for getCount or getView.
 */
package com.dallavia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Map;

class AdsShoucangAdapter extends BaseAdapter{
  final AdsShoucang shoucang;
  private LayoutInflater inflater=null;
  private ArrayList items;
  
  public AdsShoucangAdapter(AdsShoucang shoucang,Context context){
    this.shoucang = shoucang;
    inflater = LayoutInflater.from(context);
  }
  
  public void setItems (ArrayList items) {
    this.items = items;
  }

  // each row shows up to three items
  public int getCount() {
    // Rounds up so a partial last row still shows: 7 items give ceil(7/3.0) = 3 rows, and 0 items
    // give 0 rows.
    return (int) Math.ceil(items.size() / 3d);
  }

  public Object getItem(int position) {
    // A row covers up to three items, so no single object is returned.
    return null;
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.ads_shoucang_item,null);
    for (int i = 0; i < 3; i++) {
      // This is the absolute index into items: row 2, slot 1 gives 1 + 2*3 = 7.
      int shoucangId = i + position * 3;
      // On the last row this stops once the items run out; slots after that are never made visible
      // here.
      if (shoucangId > items.size() - 1) {
        break;
      }
      String adsId = (String) ((Map) items.get(shoucangId)).get("adsid");
      String adsPic = (String) ((Map) items.get(shoucangId)).get("adspic");
      String postTime = (String) ((Map) items.get(shoucangId)).get("adsposttime");
      
      ImageView picImageView = null;
      LinearLayout layoutView = null;
      if (i == 0) {
        picImageView = (ImageView) itemView.findViewById(R.id.shoucang_img_one);
        layoutView = (LinearLayout) itemView.findViewById(R.id.shoucang_img_one_parent);
      }
      else if (i == 1) {
        picImageView = (ImageView) itemView.findViewById(R.id.shoucang_img_two);
        layoutView = (LinearLayout) itemView.findViewById(R.id.shoucang_img_two_parent);
      } else if (i == 2) {
        picImageView = (ImageView) itemView.findViewById(R.id.shoucang_img_three);
        layoutView = (LinearLayout) itemView.findViewById(R.id.shoucang_img_three_parent);
      }
      if (layoutView != null) {
        layoutView.setVisibility(View.VISIBLE);
      }
      if (picImageView != null) {
        // The thumbnail name is the stored picture name with "s_" inserted after its first 11
        // characters, so "0123456789Ab.jpg" becomes "0123456789As_b.jpg"; adsPic must have at
        // least 11 characters, or substring throws.
        String imgUrl = "http://upload.app.example/ads/" + adsPic.substring(0, 11) + "s_"+ adsPic.substring(11);
        shoucang.loadImage(imgUrl, picImageView);
        picImageView.setOnClickListener(new AdsShoucangItemClickListener(this, adsId,adsPic,postTime));
        // The absolute index, not the row position, goes to the delete dialog so that it can pick
        // the right entry.
        picImageView.setOnLongClickListener(new AdsShoucangItemLongClickListener(this, adsId,shoucangId));
      }
    }
    
    return itemView;
  }

}

/*
 * Worker-thread job that asks the server to remove the saved ad held in AdsShoucang.deleteAdsId
 * and reports to deleteHandler. It sends what=1 on "ok", what=3 with errorStr on "error", and
 * what=2 for any other status, malformed JSON or a failed request. On success it lowers the saved
 * count kept in UserPrefs and, when the count reaches zero, sends the back key to close the
 * screen. It does nothing when deleteAdsId is null, and it uses the activity's existing
 * httpClient.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.selnotro.UserPrefs;
import com.util.KeyEventSender;

class ShoucangDeleteTask implements Runnable{
  final AdsShoucang activity;
  ShoucangDeleteTask(AdsShoucang activity){
    this.activity = activity;
  }
  public void run() {
    if(activity.deleteAdsId != null){
      HashMap<String, String> map = new HashMap<String, String>();
      
      map.put("phone", activity.phone);
      map.put("sessionid", activity.sessionId);
      map.put("ads_id", activity.deleteAdsId+"");
      // Fills in the version from UserPrefs on first use and caches it on the activity for later
      // requests.
      if (activity.version.equals("")) {
        if (activity.userConfig == null) {
          activity.userConfig = new UserPrefs(activity.context, "userConfig");
        }
        activity.version = activity.userConfig.getAppVersion();
      }
      map.put("v", activity.version);
      map.put("myshibiema", activity.inviteCode);
      map.put("action", "shoucang_delete");
      
      String requestResult =activity.httpClient.postForm("http://android.app.example/control.php", map);
      // One Message is obtained before the branches, and each outcome sends it exactly once.
      Message message = Message.obtain();
      if(!requestResult.equals("TIMEOUTERROR") && !requestResult.equals("OTHERERROR")) {
        try {
          JSONObject jsonResult = new JSONObject(requestResult);
          String status = jsonResult.getString("status");
          if(status.equals("ok")){
            message.what = 1;
            if (activity.userConfig == null) {
              activity.userConfig = new UserPrefs(activity.context, "userConfig");
            }
            // stored as "phone|count"; leave the screen once the last one is removed
            if (!activity.userConfig.getShoucangPhoneNum().equals("")) {
              // The pipe is escaped because split takes a regex: "p|3" gives a count of 3 and is
              // stored again as phone|2.
              String[] shoucangArray = activity.userConfig.getShoucangPhoneNum().split("\\|");
              int shoucangNum = Integer.parseInt(shoucangArray[1]);
              // A stored count of zero or less is left as it is.
              if(shoucangNum>0){
                activity.userConfig.setShoucangPhoneNum(activity.phone+"|"+(shoucangNum-1));
                if(shoucangNum==1){
                  // The back key goes out before the success message is sent to deleteHandler
                  // below.
                  KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,activity);
                }
              }
            }
          }else if(status.equals("error")){
            Bundle errorBundle = new Bundle();
            errorBundle.putString("errorStr",jsonResult.getString("errorStr"));
            message.setData(errorBundle);
            message.what = 3;
          }else{
            // An unknown status is reported the same way as a network failure.
            message.what = 2;
          }
          activity.deleteHandler.sendMessage(message);
        } catch(JSONException e){
          message.what = 2;
          activity.deleteHandler.sendMessage(message);
          }
      }else{
        message.what = 2;
        activity.deleteHandler.sendMessage(message);
      }
      
      
    }
  }
}

/*
 * Worker-thread job that fetches one page of saved ads with the "shoucang_list" action for
 * AdsShoucang and posts the result to its loadHandler. The request is built from the activity's
 * pageIndex, sessionId, lastViewServerId and phone, with the version and invite code read from
 * UserPrefs when the version is empty. Each returned entry is appended to the activity's adsIds,
 * adsPics and postTimes lists and also packed into a string map of the kind the adapter reads.
 * what=1 means the reply's pageNoExists was "no", 2 means any other value, 3 answers the
 * "pageNoExists" status, and 0 carries errorStr.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

class ShoucangListLoader implements Runnable {
  
  final AdsShoucang activity;
  
  ShoucangListLoader(AdsShoucang activity) {
    this.activity = activity;
  }

  public void run() {
    // The client is created on the first page and reused for later pages.
    if (activity.httpClient==null){
      activity.httpClient = new HttpPostClient();
    }
    HashMap<String, String> map = new HashMap<String, String>();
    
    map.put("pageIndex", activity.pageIndex+"");
    map.put("sessionid", activity.sessionId);
    // The serverid of the last entry on the previous page is sent back so the server can continue
    // from it.
    map.put("lastViewServerId", activity.lastViewServerId+"");
    map.put("phone",activity.phone);
    if (activity.version.equals("")){
      if (activity.userConfig == null) {
        activity.userConfig = new UserPrefs(activity.context, "userConfig");
        activity.inviteCode = activity.userConfig.getInviteCode();
      }
      activity.version = activity.userConfig.getAppVersion();
    }
    map.put("v",activity.version);
    map.put("myshibiema", activity.inviteCode);
    map.put("action", "shoucang_list");
    
    String requestResult =activity.httpClient.postForm("http://android.app.example/control.php", map);
    
    if(!requestResult.equals("TIMEOUTERROR") && !requestResult.equals("OTHERERROR")) {
      try {
        JSONObject jsonResult = new JSONObject(requestResult);
        String status = jsonResult.getString("status");
        // One Message per reply, sent after the status branches below.
        Message message = Message.obtain();
        if(status.equals("error")){
          message.what = 0;
          String errorStr = jsonResult.getString("errorStr");
          Bundle errorBundle = new Bundle();
          errorBundle.putString("errorStr",errorStr);
          message.setData(errorBundle);
        }else if(status.equals("pageNoExists")){
          message.what = 3;
        }else if(status.equals("ok")){
          String pageNoExists = jsonResult.getString("pageNoExists");
          if(pageNoExists.equals("no")) {
            message.what = 1;
          } else {
            message.what = 2;
          }
          // "res" arrives as a JSON array encoded in a string, so it is read as a string and
          // parsed separately.
          JSONArray resArray = new JSONArray(jsonResult.getString("res"));
          ArrayList returnList = new ArrayList();
          int resLength = resArray.length();
          if (resLength > 0) {
            // The lists are created only while loading page 1 and only if they are null; an
            // existing list is appended to, not cleared.
            if (activity.pageIndex == 1) {
              if (activity.items == null) {
                activity.items = new ArrayList();
              }
              if (activity.adsIds == null) {
                activity.adsIds = new ArrayList();
              }
              if (activity.adsPics == null) {
                activity.adsPics = new ArrayList();
              }
              if (activity.postTimes == null) {
                activity.postTimes = new ArrayList();
              }
            }
            for (int i = 0; i < resLength; i++) {
              Map<String, String> shoucangMap = new HashMap<String, String>();
              JSONObject objItem = (JSONObject) resArray.get(i);
              // adsid and adsposttime must be JSON integers because getInt is used; they are kept
              // as Integer in the activity's lists and as text in the map, which the adapter casts
              // to String.
              int adsId = objItem.getInt("adsid");
              int postTime = objItem.getInt("adsposttime");
              String adsPic = objItem.getString("adspic");
              activity.adsIds.add(adsId);
              activity.adsPics.add(adsPic);
              activity.postTimes.add(postTime);
              shoucangMap.put("adspic", adsPic);
              shoucangMap.put("adsposttime", postTime+"");
              shoucangMap.put("adsid", adsId+"");
              returnList.add(shoucangMap);
              // Only the last entry updates lastViewServerId; serverid is read as a string and
              // parsed, so a non-numeric value throws NumberFormatException.
              if (i == resLength - 1) {
                activity.lastViewServerId = Integer.parseInt(objItem.getString("serverid"));
              }
            }
          }
          // On "ok", obj always holds the list, which is empty when res is empty; the other
          // statuses send no obj.
          message.obj = returnList;
        }
        activity.loadHandler.sendMessage(message);
      } catch (JSONException e) {
        }
    }else{
      // A failed request is reported with what=0 and the timeout text, the same as a server error.
      Message message = Message.obtain();
      Bundle returnBundle = new Bundle();
      // 设置错误提示信息
      returnBundle.putString("errorStr", "请求超时，请重试");
      // 将提示信息Bundle添加至Message对象
      message.setData(returnBundle);
      message.what = 0;
      // 发送Message对象
      activity.loadHandler.sendMessage(message);
    }
  }
}

/*
 * Runs on a worker thread, posts a "shangjia_info" request for one ad, and reports the outcome to
 * AdsShoucangView's loadHandler as a Message. The request uses the activity's phone, session, ad
 * id and post time. When the version is still empty, the version and invite code are read from
 * UserPrefs and kept on the activity. what=1 carries the four shangjia_ fields in its Bundle,
 * what=3 answers the "infoNo" status, and what=0 carries errorStr for server errors, failed
 * requests and unreadable replies.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

class ShangjiaInfoLoader implements Runnable{
  final AdsShoucangView activity;
  ShangjiaInfoLoader(AdsShoucangView activity){
    this.activity = activity;
  }
	@Override
  public void run() {
		// Each run creates a new client and stores it in the activity's httpClient field.
		activity.httpClient = new HttpPostClient();
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("phone", activity.phone+"");
		map.put("sessionid", activity.sessionId);
		map.put("ads_id", activity.adsId);
    map.put("ads_posttime", activity.adsPostTime);
		// The version is read from UserPrefs once and then cached on the activity, so later
		// requests skip this step; inviteCode is loaded only when userConfig is still null.
		if (activity.version.equals("")) {
		  if (activity.userConfig == null) {
        activity.userConfig = new UserPrefs(activity.context, "userConfig");
        activity.inviteCode = activity.userConfig.getInviteCode();
      }
		  activity.version = activity.userConfig.getAppVersion();
    }
		map.put("v", activity.version);
		map.put("myshibiema", activity.inviteCode);
		map.put("action", "shangjia_info");

		String requestResult = activity.httpClient.postForm(
		  "http://android.app.example/control.php", 
		    map);
	
		// postForm reports failure through the strings TIMEOUTERROR and OTHERERROR rather than by
		// throwing.
		if (!requestResult.equals("TIMEOUTERROR") && !requestResult.equals("OTHERERROR")) {
			try {
				JSONObject jsonResult = new JSONObject(requestResult);
				String status = jsonResult.getString("status");
				Message message = Message.obtain();
				if (status.equals("error")) {
					String errorStr = jsonResult.getString("errorStr");
					Bundle errorBundle = new Bundle();
					errorBundle.putString("errorStr", errorStr);
					message.setData(errorBundle);
					message.what = 0;
				} else if (status.equals("infoNo")) {
					message.what = 3;
				} else {
					// Any status other than "error" or "infoNo" counts as success; if one of the
					// four fields is missing, getString throws and the catch below sends the
					// timeout message instead.
					message.what = 1;
					Bundle returnBundle = new Bundle();
					returnBundle.putString("shangjia_name",jsonResult.getString("name"));
					returnBundle.putString("shangjia_dianhua",jsonResult.getString("dianhua"));
					returnBundle.putString("shangjia_address",jsonResult.getString("address"));
					returnBundle.putString("shangjia_website",jsonResult.getString("website"));
					message.setData(returnBundle);
				}
				activity.loadHandler.sendMessage(message);
			} catch (JSONException e) {
				// Malformed JSON or a missing key is shown to the user with the same timeout text
				// as a network failure.
				Message message = Message.obtain();
				Bundle returnBundle = new Bundle();
				returnBundle.putString("errorStr", "请求超时，请重试");
				message.setData(returnBundle);
				message.what = 0;
				activity.loadHandler.sendMessage(message);
			}
		} else {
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

package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class ProfileFetchTask implements Runnable {
	final Profile profile;

	ProfileFetchTask(Profile paramProfile) {
		this.profile = paramProfile;
	}

	public void run() {
		HttpPostClient localHttpPostClient = new HttpPostClient();
		HashMap localHashMap = new HashMap();
		localHashMap.put("phone", this.profile.phone);
		localHashMap.put("sessionid", this.profile.app.getUid());
		if (this.profile.placeholder.equals("")) {
			this.profile.placeholder = this.profile.userConfig.getAppVersion();
		}
		localHashMap.put("v", this.profile.placeholder);
		localHashMap.put("myshibiema", this.profile.userId);
		localHashMap.put("action", "profile_get");
		String str1 = localHttpPostClient.postForm(
				"http://android.server.example/control.php", localHashMap);
		if (str1.equals("TIMEOUTERROR")) {
			Message localMessage3 = Message.obtain();
			Bundle localBundle2 = new Bundle();
			String str5 = "请求超时，请重试";
			localBundle2.putString("errorStr", str5);
			localMessage3.setData(localBundle2);
			localMessage3.what = 0;
			this.profile.loadHandler.sendMessage(localMessage3);
		} else {
			if (str1.equals("OTHERERROR")) {
				Message localMessage2 = Message.obtain();
				Bundle localBundle3 = new Bundle();
				String str4 = "请求超时，请重试";
				localBundle3.putString("errorStr", str4);
				localMessage2.setData(localBundle3);
				localMessage2.what = 0;
				this.profile.loadHandler.sendMessage(localMessage2);
				return;
			}
			try {
				JSONObject localJSONObject = new JSONObject(str1);
				String str2 = localJSONObject.getString("status");
				Message localMessage1 = Message.obtain();
				if (str2.equals("error")) {
					Bundle localBundle1 = new Bundle();
					localBundle1.putString("errorStr",
							localJSONObject.getString("errorStr"));
					localMessage1.setData(localBundle1);
					localMessage1.what = 0;
				} else {
					localMessage1.what = 1;
					String str3 = localJSONObject.getString("xingbie");
					// stored as phone|gender|year|month|marriage|job
					this.profile.savedProfile = (this.profile.phone + "|"
							+ str3 + "|" + localJSONObject.getInt("year") + "|"
							+ localJSONObject.getString("month") + "|"
							+ localJSONObject.getString("hunfou") + "|"
							+ localJSONObject.getString("zhiye"));
					this.profile.userConfig.setProfileInfo(this.profile.savedProfile);
				}
				this.profile.loadHandler.sendMessage(localMessage1);
			} catch (JSONException localJSONException) {
				Message localMessage4 = Message.obtain();
				Bundle localBundle4 = new Bundle();
				localBundle4.putString("errorStr", "请求超时，请重试");
				localMessage4.setData(localBundle4);
				localMessage4.what = 0;
				this.profile.loadHandler.sendMessage(localMessage4);
			}
		}
	}
}

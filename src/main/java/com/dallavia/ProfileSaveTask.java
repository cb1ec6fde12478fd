/*
 * Sends the edited profile to the server as action=profile_save on a background thread and reports
 * to profile.saveHandler. On success it builds the same pipe-joined string that ProfileFetchTask
 * stores. It converts the displayed gender and marriage labels to the codes boy/girl and yes/no,
 * writes the string to savedProfile and the user config, then sends what 1. Every failure path
 * sends what 0 with errorStr, which ProfileSaveHandler toasts.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class ProfileSaveTask implements Runnable {
	final Profile profile;

	ProfileSaveTask(Profile profile) {
		this.profile = profile;
	}

	public void run() {
		HttpPostClient client = new HttpPostClient();
		HashMap params = new HashMap();
		params.put("phone", this.profile.phone);
		params.put("sessionid", this.profile.app.getSessionId());
		// Gender and marriage go to the server as the displayed labels; only the stored copy below
		// uses codes.
		params.put("xingbie", this.profile.gender);
		params.put("year", this.profile.birthYear);
		params.put("month", this.profile.birthMonth);
		params.put("hunfou", this.profile.marriage);
		params.put("zhiye", this.profile.job);
		if (this.profile.appVersion.equals("")) {
			this.profile.appVersion = this.profile.userConfig.getAppVersion();
		}
		params.put("v", this.profile.appVersion);
		params.put("myshibiema", this.profile.inviteCode);
		params.put("action", "profile_save");
		String result = client.postForm(
				"http://android.server.example/control.php", params);
		if (result.equals("TIMEOUTERROR")) {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			message.setData(bundle);
			message.what = 0;
			this.profile.saveHandler.sendMessage(message);
		} else {
			if (result.equals("OTHERERROR")) {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				message.setData(bundle);
				message.what = 0;
				this.profile.saveHandler.sendMessage(message);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("status");
				Message message = Message.obtain();
				if (status.equals("error")) {
					Bundle bundle = new Bundle();
					bundle.putString("errorStr",
							json.getString("errorStr"));
					message.setData(bundle);
					message.what = 0;
				} else {
					message.what = 1;
					String genderCode;
					// Any gender other than the male label, including an empty one, maps to girl.
					if (this.profile.gender.equals("男性")) {
						genderCode = "boy";
					} else {
						genderCode = "girl";
					}
					String marriageCode;
					// Any marriage value other than the married label maps to no.
					if (this.profile.marriage.equals("已婚")) {
						marriageCode = "yes";
					} else {
						marriageCode = "no";
					}
					// Month comes from the reply, the rest from local fields. Example: male, year
					// 1990, reply month 05, unmarried, job teacher gives
					// phone|boy|1990|05|no|teacher.
					this.profile.savedProfile = (this.profile.phone + "|"
							+ genderCode + "|" + this.profile.birthYear + "|"
							+ json.getString("month") + "|" + marriageCode
							+ "|" + this.profile.job);
					this.profile.userConfig.setProfileInfo(this.profile.savedProfile);
				}
				this.profile.saveHandler.sendMessage(message);
			} catch (JSONException e) {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				message.setData(bundle);
				message.what = 0;
				this.profile.saveHandler.sendMessage(message);
			}
		}
	}
}

/*
 * Loads the user's profile from the server on a background thread and reports to
 * profile.loadHandler. It posts phone, session id, app version and invite code as
 * action=profile_get. On success it writes a pipe-joined profile string into both
 * profile.savedProfile and the user config, then sends what 1, which ProfileHandler answers by
 * calling loadFromConfig. Timeout, transport error, an error status and bad JSON all send what 0
 * with errorStr, which makes ProfileHandler toast it and leave the screen.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class ProfileFetchTask implements Runnable {
	final Profile profile;

	ProfileFetchTask(Profile profile) {
		this.profile = profile;
	}

	public void run() {
		HttpPostClient client = new HttpPostClient();
		HashMap params = new HashMap();
		params.put("phone", this.profile.phone);
		params.put("sessionid", this.profile.app.getSessionId());
		// The app version is read from the user config only while it is still empty, then cached
		// on the profile.
		if (this.profile.appVersion.equals("")) {
			this.profile.appVersion = this.profile.userConfig.getAppVersion();
		}
		params.put("v", this.profile.appVersion);
		params.put("myshibiema", this.profile.inviteCode);
		params.put("action", "profile_get");
		String result = client.postForm(
				"http://android.server.example/control.php", params);
		if (result.equals("TIMEOUTERROR")) {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			message.setData(bundle);
			message.what = 0;
			this.profile.loadHandler.sendMessage(message);
		} else {
			if (result.equals("OTHERERROR")) {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				message.setData(bundle);
				message.what = 0;
				this.profile.loadHandler.sendMessage(message);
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
					// Any status other than error counts as success.
					message.what = 1;
					String gender = json.getString("xingbie");
					// stored as phone|gender|year|month|marriage|job
					this.profile.savedProfile = (this.profile.phone + "|"
							+ gender + "|" + json.getInt("year") + "|"
							+ json.getString("month") + "|"
							+ json.getString("hunfou") + "|"
							+ json.getString("zhiye"));
					// This is stored before the message is sent, so loadFromConfig on the UI
					// thread reads the new value.
					this.profile.userConfig.setProfileInfo(this.profile.savedProfile);
				}
				this.profile.loadHandler.sendMessage(message);
			} catch (JSONException e) {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				message.setData(bundle);
				message.what = 0;
				this.profile.loadHandler.sendMessage(message);
			}
		}
	}
}

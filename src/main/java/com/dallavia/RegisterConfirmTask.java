package com.dallavia;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class RegisterConfirmTask implements Runnable {
	final Register register;

	RegisterConfirmTask(Register paramRegister) {
		this.register = paramRegister;
	}

	public void run() {
		HttpPostClient localHttpPostClient = new HttpPostClient();
		HashMap localHashMap = new HashMap();
		localHashMap.put("sessionid", this.register.sessionId);
		localHashMap.put("androiduid", this.register.user_ukey);
		localHashMap.put("xinghao", this.register.devicemodel);
		if (this.register.appVersion.equals("")) {
			this.register.appVersion = this.register.user.getAppVersion();
		}
		localHashMap.put("v", this.register.appVersion);
		localHashMap.put("action", "confirmcode");
		String str = localHttpPostClient.postForm(
				"http://android.server.example/control.php", localHashMap);
		if (str.equals("TIMEOUTERROR")) {
			Message localMessage2 = Message.obtain();
			localMessage2.what = 0;
			this.register.handler_yzm.sendMessage(localMessage2);
		} else {
			if (str.equals("OTHERERROR")) {
				Message localMessage1 = Message.obtain();
				localMessage1.what = 0;
				this.register.handler_yzm.sendMessage(localMessage1);
				return;
			}
			try {
				JSONObject localJSONObject = new JSONObject(str);
				String str2 = localJSONObject.getString("status");
				Message localMessage3 = Message.obtain();
				if (str2.equals("error")) {
					localMessage3.what = 0;
				} else {
					localMessage3.what = 1;
					this.register.sessionId = localJSONObject.getString("sessionid");
					this.register.yzm = localJSONObject.getString("key");
					this.register.captchaPic = localJSONObject.getString("pic");
				}
				this.register.handler_yzm.sendMessage(localMessage3);
			} catch (JSONException localJSONException) {
				this.register.handler_yzm.sendEmptyMessage(0);
			}
		}
	}
}

/*
 * Requests a new captcha session on a background thread. It posts session id, device uid, model
 * and app version as action=confirmcode. On success it stores the returned session id, key and
 * picture name on the register screen and sends what 1 to handler_yzm, which starts the image
 * download. Every failure path sends what 0.
 */
package com.dallavia;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class RegisterConfirmTask implements Runnable {
	final Register register;

	RegisterConfirmTask(Register register) {
		this.register = register;
	}

	public void run() {
		HttpPostClient client = new HttpPostClient();
		HashMap params = new HashMap();
		params.put("sessionid", this.register.sessionId);
		params.put("androiduid", this.register.deviceUid);
		params.put("xinghao", this.register.devicemodel);
		if (this.register.appVersion.equals("")) {
			this.register.appVersion = this.register.user.getAppVersion();
		}
		params.put("v", this.register.appVersion);
		params.put("action", "confirmcode");
		String result = client.postForm(
				"http://android.server.example/control.php", params);
		if (result.equals("TIMEOUTERROR")) {
			Message message = Message.obtain();
			message.what = 0;
			this.register.handler_yzm.sendMessage(message);
		} else {
			if (result.equals("OTHERERROR")) {
				Message message = Message.obtain();
				message.what = 0;
				this.register.handler_yzm.sendMessage(message);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("status");
				Message message = Message.obtain();
				// Any status other than error counts as success.
				if (status.equals("error")) {
					message.what = 0;
				} else {
					message.what = 1;
					// These are set before the message is sent, because CaptchaImageLoader reads
					// captchaPic and RegisterSubmitTask sends sessionId.
					this.register.sessionId = json.getString("sessionid");
					this.register.yzmMd5 = json.getString("key");
					this.register.captchaPic = json.getString("pic");
				}
				this.register.handler_yzm.sendMessage(message);
			} catch (JSONException e) {
				this.register.handler_yzm.sendEmptyMessage(0);
			}
		}
	}
}

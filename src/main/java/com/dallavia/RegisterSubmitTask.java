/*
 * Submits the registration form on a background thread, but only while register.nowregist is set,
 * and reports to handler_register. It posts phone, captcha input, device data, the MD5 of the
 * password, invite code, session id and app version as action=regist. On success it copies the
 * account fields from the reply into the app object, records the server and local dates and sends
 * what 1. A server error becomes what 999 for focusUpdateApp, or what 0 with errorStr. Timeout,
 * transport error and bad JSON become what 3.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

@SuppressLint({ "SimpleDateFormat" })
class RegisterSubmitTask implements Runnable {
	final Register register;

	RegisterSubmitTask(Register register) {
		this.register = register;
	}

	public void run() {
		if (this.register.nowregist) {
			HttpPostClient store = new HttpPostClient();
			HashMap params = new HashMap();
			params.put("phone", this.register.phone);
			params.put("yzm", this.register.yzm_edit);
			params.put("androiduid", this.register.deviceUid);
			params.put("xinghao", this.register.devicemodel);
			// The password field carries md5(upp, 32) rather than the typed text.
			params.put("pwd", this.register.md5.md5(this.register.upp, 32));
			params.put("yaoqingma", this.register.yqm);
			params.put("action", "regist");
			// This is the session id RegisterConfirmTask stored with the current captcha, so the
			// captcha answer is checked against that session.
			params.put("sessionid", this.register.sessionId);
			if (this.register.appVersion.equals("")) {
				this.register.appVersion = this.register.user.getAppVersion();
			}
			params.put("v", this.register.appVersion);
			String result = store.postForm(
					"http://android.server.example/control.php", params);
			if ((!result.equals("TIMEOUTERROR")) && (!result.equals("OTHERERROR"))) {
				try {
					JSONObject json = new JSONObject(result);
					String status = json.getString("status");
					Message message = Message.obtain();
					if (status.equals("error")) {
						String errorStr = json.getString("errorStr");
						if (errorStr.equals("focusUpdateApp")) {
							message.what = 999;
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("errorStr", errorStr);
							message.setData(bundle);
							message.what = 0;
						}
					} else {
						message.what = 1;
						// These are set before what 1 is sent, so they are in place when the
						// handler opens RegisterOk.
						this.register.app.setUserPhone(this.register.phone);
						this.register.app.setShareCode(json
								.getString("yaoqingma"));
						this.register.app.setZhuanMoney(json
								.getString("zhuanMoney"));
						this.register.app.setTixianMoney(json
								.getString("tixianMoeny"));
						this.register.app.setDengji(json
								.getInt("dengji"));
						this.register.app.setKekanNum(json
								.getInt("kekanNum"));
						this.register.app.setYikanNum(json
								.getInt("yikanNum"));
						// compare the server's date with today's date in China time
						SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
						format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
						// Both dates are six-digit yyMMdd integers. Any mismatch, such as the
						// device clock in UTC+8 being a day behind the server, sets dateChanged.
						int serverDate = json.getInt("ymd");
						int localDate = Integer.parseInt(format.format(new Date()));
						this.register.app.setServerDate(serverDate);
						this.register.app.setClientDate(localDate);
						if (serverDate != localDate) {
							this.register.app.setDateChanged(true);
						}
						this.register.user.setInviteCode(json
								.getString("myshibiema"));
					}
					this.register.handler_register.sendMessage(message);
				} catch (JSONException e) {
					// App fields set before a missing or mistyped field stay set, while the
					// handler reports a timeout.
					this.register.handler_register.sendEmptyMessage(3);
				}
			} else {
				Message message = Message.obtain();
				message.what = 3;
				this.register.handler_register.sendMessage(message);
			}
		}
	}
}

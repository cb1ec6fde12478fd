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

	RegisterSubmitTask(Register paramRegister) {
		this.register = paramRegister;
	}

	public void run() {
		if (this.register.submitting) {
			HttpPostClient store = new HttpPostClient();
			HashMap Map = new HashMap();
			Map.put("phone", this.register.phone);
			Map.put("yzm", this.register.captchaCode);
			Map.put("androiduid", this.register.androidUid);
			Map.put("xinghao", this.register.deviceModel);
			Map.put("pwd", this.register.passwordEncoder.encode(this.register.password, 32));
			Map.put("yaoqingma", this.register.inviteCode);
			Map.put("action", "regist");
			Map.put("sessionid", this.register.sessionId);
			if (this.register.appVersion.equals("")) {
				this.register.appVersion = this.register.userConfig.getAppVersion();
			}
			Map.put("v", this.register.appVersion);
			String str1 = store.postForm(
					"http://android.server.example/control.php", Map);
			if ((!str1.equals("TIMEOUTERROR")) && (!str1.equals("OTHERERROR"))) {
				try {
					JSONObject localJSONObject = new JSONObject(str1);
					String str2 = localJSONObject.getString("status");
					Message message1 = Message.obtain();
					if (str2.equals("error")) {
						String str3 = localJSONObject.getString("errorStr");
						if (str3.equals("focusUpdateApp")) {
							message1.what = 999;
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("errorStr", str3);
							message1.setData(bundle);
							message1.what = 0;
						}
					} else {
						message1.what = 1;
						this.register.userInfo.setPhone(this.register.phone);
						this.register.userInfo.setInviteCode(localJSONObject
								.getString("yaoqingma"));
						this.register.userInfo.setEarnedMoney(localJSONObject
								.getString("zhuanMoney"));
						this.register.userInfo.setWithdrawMoney(localJSONObject
								.getString("tixianMoeny"));
						this.register.userInfo.setLevel(localJSONObject
								.getInt("dengji"));
						this.register.userInfo.setViewableCount(localJSONObject
								.getInt("kekanNum"));
						this.register.userInfo.setViewedCount(localJSONObject
								.getInt("yikanNum"));
						// compare the server's date with today's date in China time
						SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
						format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
						int i = localJSONObject.getInt("ymd");
						int j = Integer.parseInt(format.format(new Date()));
						this.register.userInfo.setServerDate(i);
						this.register.userInfo.setLocalDate(j);
						if (i != j) {
							this.register.userInfo.setNewDay(true);
						}
						this.register.userConfig.setInviteCode(localJSONObject
								.getString("myshibiema"));
					}
					this.register.submitHandler.sendMessage(message1);
				} catch (JSONException e) {
				}
			} else {
				Message message2 = Message.obtain();
				message2.what = 3;
				this.register.submitHandler.sendMessage(message2);
			}
		}
	}
}

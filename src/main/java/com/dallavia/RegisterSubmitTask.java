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
		if (this.register.nowregist) {
			HttpPostClient store = new HttpPostClient();
			HashMap Map = new HashMap();
			Map.put("phone", this.register.phone);
			Map.put("yzm", this.register.yzm_edit);
			Map.put("androiduid", this.register.user_ukey);
			Map.put("xinghao", this.register.devicemodel);
			Map.put("pwd", this.register.md5.md5(this.register.upp, 32));
			Map.put("yaoqingma", this.register.yqm);
			Map.put("action", "regist");
			Map.put("sessionid", this.register.sessionId);
			if (this.register.appVersion.equals("")) {
				this.register.appVersion = this.register.user.getAppVersion();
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
						this.register.app.setUserPhone(this.register.phone);
						this.register.app.setShareCode(localJSONObject
								.getString("yaoqingma"));
						this.register.app.setPassword(localJSONObject
								.getString("zhuanMoney"));
						this.register.app.setAppVersion(localJSONObject
								.getString("tixianMoeny"));
						this.register.app.setPageIndex(localJSONObject
								.getInt("dengji"));
						this.register.app.setPageSize(localJSONObject
								.getInt("kekanNum"));
						this.register.app.setPageTotal(localJSONObject
								.getInt("yikanNum"));
						// compare the server's date with today's date in China time
						SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
						format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
						int i = localJSONObject.getInt("ymd");
						int j = Integer.parseInt(format.format(new Date()));
						this.register.app.setFriendCount(i);
						this.register.app.setDrawCount(j);
						if (i != j) {
							this.register.app.setLoggedIn(true);
						}
						this.register.user.setInviteCode(localJSONObject
								.getString("myshibiema"));
					}
					this.register.handler_register.sendMessage(message1);
				} catch (JSONException e) {
					this.register.handler_register.sendEmptyMessage(3);
				}
			} else {
				Message message2 = Message.obtain();
				message2.what = 3;
				this.register.handler_register.sendMessage(message2);
			}
		}
	}
}

/*
 * Background task that submits a new password and reports the result to FindPwdSaveNew's handler.
 * It does nothing unless saving is set. Replies become message 3 on network failure or bad JSON, 0
 * with errorStr on status error, and 1 otherwise, after the stored login data is reset.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;
import com.util.Md5Util;

class FindPwdSaveNewSubmitTask implements Runnable {
	final FindPwdSaveNew findPwdSaveNew;

	FindPwdSaveNewSubmitTask(FindPwdSaveNew findpwdsavenew) {
		findPwdSaveNew = findpwdsavenew;
	}

	public void run() {
		if (findPwdSaveNew.saving) {
			HttpPostClient httppostclient = new HttpPostClient();
			// 请求参数集合
			HashMap hashmap = new HashMap();
			Md5Util md5util = new Md5Util();
			// 参数设置
			hashmap.put("phone", findPwdSaveNew.phone);
			hashmap.put("pwd", md5util.md5(findPwdSaveNew.password, 32));
			hashmap.put("repwd", md5util.md5(findPwdSaveNew.rePassword, 32));
			hashmap.put("androiduid", findPwdSaveNew.configStore.getUid());
			// 版本号为空时从配置读取
			if (findPwdSaveNew.appVersion.equals("")) {
				if (findPwdSaveNew.configStore == null)
					findPwdSaveNew.configStore = new UserPrefs(findPwdSaveNew.context,
							"userConfig");
				findPwdSaveNew.appVersion = findPwdSaveNew.configStore.getAppVersion();
			}
			hashmap.put("v", findPwdSaveNew.appVersion);
			hashmap.put("action", "pwd_fpwd_save");
			// 发送请求
			String resultJson = httppostclient.postForm("http://app.example/control.php",
					hashmap);
			// 超时或错误处理
			if (resultJson.equals("TIMEOUTERROR")
					|| resultJson.equals("OTHERERROR")) {
				Message msg = Message.obtain();
				msg.what = 3;
				findPwdSaveNew.handler.sendMessage(msg);
			} else {
				try {
					JSONObject json = new JSONObject(resultJson);
					String status = json.getString("status");
					Message msg = Message.obtain();
					// Only the exact status "error" counts as failure; any other status, including
					// an unknown one, takes the success path.
					if (status.equals("error")) {
						String errorStr = json.getString("errorStr");
						Bundle bundle = new Bundle();
						bundle.putString("errorStr", errorStr);
						msg.setData(bundle);
						msg.what = 0;
					} else {
						msg.what = 1;
						if (findPwdSaveNew.configStore == null) {
							findPwdSaveNew.configStore = new UserPrefs(
									findPwdSaveNew.context, "userConfig");
						}
						// On success the phone is saved and the stored password, its length and
						// the SMS field are cleared, so no old password remains in the config.
						findPwdSaveNew.configStore.setUserPhone(findPwdSaveNew.phone);
						findPwdSaveNew.configStore.setNotRememberPwd(false);
						findPwdSaveNew.configStore.setUserPassword("");
						findPwdSaveNew.configStore.setPasswordLength(0);
						findPwdSaveNew.configStore.setPasswordLength(0);
						findPwdSaveNew.configStore.setUserFindPwdSms("");
					}
					findPwdSaveNew.handler.sendMessage(msg);
				} catch (JSONException jsonexception) {
					// A malformed reply or a missing status or errorStr key is reported the same
					// way as a timeout.
					findPwdSaveNew.handler.sendEmptyMessage(3);
				}
			}
		}
	}
}

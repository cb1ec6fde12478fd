/*
 * Runs the login request off the UI thread. It builds a form from fields on the owner Login and
 * posts it with HttpPostClient. It then parses the JSON reply, saves the results into
 * owner.userConfig and owner.appInstance, and sends exactly one code to owner.loginHandler. The
 * codes are: 1 for success; 0 for a server error, with errorStr in the bundle; 888 and 999 for two
 * special errorStr values; and 3 for transport failure or malformed JSON. owner.loggingIn must be
 * true when the thread starts, or nothing happens.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import com.tools.AppInfo;
import com.util.HttpPostClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestTask implements Runnable {
	final Login owner;

	LoginRequestTask(Login login) {
		this.owner = login;
	}

	@Override
	public void run() {
		// When loggingIn is false the task returns without sending any message, so the handler
		// never closes the loading dialog.
		if (owner.loggingIn) {
			owner.deviceUid = owner.userConfig.getUid();
			HttpPostClient httpClient = new HttpPostClient();
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("phone", owner.phoneText);
			requestParams.put("pwd", owner.hashedPassword);
			requestParams.put("xinghao", owner.deviceModel);
			requestParams.put("androiduid", owner.deviceUid);
			requestParams.put("myshibiema", owner.inviteCode);

			// The stored value is split on '|' and its first field is compared with the entered
			// phone. For example, a stored value of "111|5" with phoneText "222" sets
			// shoucangNeedUpdate to "yes". If nothing is stored, "yes" is set only when
			// getFavoritesNeedSync() is false. In every other case the owner's existing value is
			// sent.
			if (!owner.userConfig.getShoucangPhoneNum().equals("")) {
				String[] shoucangPhoneNumStrArr = owner.userConfig.getShoucangPhoneNum().split("\\|");
				if (!shoucangPhoneNumStrArr[0].equals(owner.phoneText)) {
					owner.shoucangNeedUpdate = "yes";
				}
			} else {
				if (!owner.userConfig.getFavoritesNeedSync()) {
					owner.shoucangNeedUpdate = "yes";
				}
			}

			requestParams.put("shoucangNumsNeedUpdate", owner.shoucangNeedUpdate);
			AppInfo appInfo = new AppInfo();
			owner.installedVersion = appInfo.getVersionName(owner.loginContext);
			requestParams.put("appversion", owner.installedVersion);

			// appVersion must be non-null here. When it is empty it falls back to the value saved
			// in userConfig.
			if (owner.appVersion.equals("")) {
				owner.appVersion = owner.userConfig.getAppVersion();
			}
			requestParams.put("v", owner.appVersion);
			requestParams.put("myshibiema", owner.inviteCode);
			requestParams.put("action", "login");

			// The two sentinel strings checked next count as transport failure and become code 3.
			// Any other body is parsed as JSON.
			String postResult = httpClient.postForm("http://android.app.example/control.php", requestParams);
			if (!postResult.equals("TIMEOUTERROR")
					&& !postResult.equals("OTHERERROR")) {
				try {
					//解析获取的登录结果
					JSONObject loginResultJson = new JSONObject(postResult);
					// A missing key or a body that is not JSON throws JSONException, which is sent
					// as code 3. Any setters that already ran before the failing getter keep their
					// effect.
					String loginStatus = loginResultJson.getString("status");
					Message loginResultMsg = Message.obtain();
					
					//登录没有成功，则提示错误信息
					if (loginStatus.equals("error")) {
						String errorMessage = loginResultJson.getString("errorStr");
						if (errorMessage.equals("focusUpdateApp")) {
							//版本更新
							loginResultMsg.what = 999;
						} else if (errorMessage.equals("verifyPhonePlease")) {
							//该手机号码未验证
							loginResultMsg.what = 888;
						} else {
							// An ordinary error reply must still carry sessionid, which may be
							// empty. Only a non-empty value replaces the stored session.
							String getSession = loginResultJson
									.getString("sessionid");
							if (!getSession.equals("")) {
								//更新sessionid
								owner.appInstance.setSessionId(getSession);
							}
							Bundle loginBundle = new Bundle();
							loginBundle.putString("errorStr", errorMessage);
							loginResultMsg.setData(loginBundle);
							loginResultMsg.what = 0;
						}
					} else {
						//登录成功
						loginResultMsg.what = 1;
						// When rememberFlag is "yes", the not-remember flag is cleared if
						// autoLoginDisabled is set. The hashed password and the plain password's
						// length are stored only when passwordChanged is set. Without remember,
						// the saved password is wiped unless autoLoginDisabled is already true.
						if (owner.rememberFlag.equals("yes")) {
							if (owner.autoLoginDisabled) {
								owner.userConfig.setNotRememberPwd(false);
							}
							if (owner.passwordChanged) {
								//更新用户密码保存
								owner.userConfig.setUserPassword(owner.hashedPassword);
								owner.userConfig.setPasswordLength(owner.password.length());
							}
						} else if (!owner.autoLoginDisabled) {
							//没有保存密码，则做相应设置
							owner.userConfig.setNotRememberPwd(true);
							owner.userConfig.setUserPassword("");
							owner.userConfig.setPasswordLength(0);
						}
						
						//更新用户信息
						owner.userConfig.setUserPhone(owner.phoneText);
						owner.appInstance.setUserPhone(owner.phoneText);
						owner.appInstance.setSessionId(loginResultJson.getString("sessionid"));
						owner.appInstance.setShareCode(loginResultJson.getString("yaoqingma"));
						owner.appInstance.setZhuanMoney(loginResultJson.getString("zhuanMoney"));
						owner.appInstance.setTixianMoney(loginResultJson.getString("tixianMoeny"));
						owner.appInstance.setDengji(loginResultJson.getInt("dengji"));
						owner.appInstance.setKekanNum(loginResultJson.getInt("kekanNum"));
						owner.appInstance.setYikanNum(loginResultJson.getInt("yikanNum"));
						
						String needTixianDialog = loginResultJson.getString("firstTixian");
						// Only an explicit "no" clears the firstTixian flag. Any other value
						// leaves appInstance unchanged.
						if (needTixianDialog.equals("no")) {
							owner.appInstance.setFirstTixian(false);
						}

						// Saves "phone|shoucangNums". For example, phoneText "222" and 5 give
						// "222|5", the format split at the top of run() on the next login.
						if (owner.shoucangNeedUpdate.equals("yes")) {
							owner.userConfig.setFavoritesNeedSync(true);
							owner.userConfig.setShoucangPhoneNum(String.valueOf(owner.phoneText) + "|"
												+ loginResultJson.getInt("shoucangNums"));
						}
						// Today's date is formatted as yyMMdd in GMT+08:00 and parsed to an int so
						// it can be compared with the server's ymd. Any difference sets
						// dateChanged, and this code never resets it.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
						dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
						int serverDate = loginResultJson.getInt("ymd");
						int clientDate = Integer.parseInt(dateFormat.format(new Date()));
						owner.appInstance.setServerDate(serverDate);
						owner.appInstance.setClientDate(clientDate);
						if (serverDate != clientDate) {
							owner.appInstance.setDateChanged(true);
						}
						String inviteCode = loginResultJson.getString("myshibiema");
						// A server value of "no" is skipped. An invite code that is already saved
						// is never overwritten.
						if (!inviteCode.equals("no")) {
							if (owner.userConfig.getInviteCode().equals("")) {
								owner.userConfig.setInviteCode(inviteCode);
							}
						}
						owner.userConfig.setSmsPassed(true);
						owner.userConfig.setKeChouJiangCount(loginResultJson.getInt("keChoujiangNum"));
						owner.appInstance.setProfilePerfect(loginResultJson.getInt("profile_perfect") == 1);
						
						// importantNews is a '|'-separated string whose first field serves as its
						// id. It is published to appInstance only when that id is non-empty and
						// does not appear among the saved '|'-separated ids. For example, news
						// "7|..." with saved "3|7" is suppressed.
						String importantNewsStr = loginResultJson.getString("importantNews");
						if (null != importantNewsStr
								&& !importantNewsStr.equals("")) {
							String[] importantNewsStrArr = importantNewsStr.split("\\|");
							if (!importantNewsStrArr[0].equals("")) {
								String savedImgStr = owner.userConfig.getImportantNewsIds();
								boolean shouldOpenDialog = true;
								if (null != savedImgStr
										&& !savedImgStr.equals("")) {
									String[] savedImgStrArr = savedImgStr.split("\\|");
									for (String str : savedImgStrArr) {
										if (str.equals(importantNewsStrArr[0])) {
											shouldOpenDialog = false;
											break;
										}
									}
								}
								if (shouldOpenDialog) {
									owner.appInstance.setImportantNews(importantNewsStr);
								}
							}
						}
					}
					owner.loginHandler.sendMessage(loginResultMsg);
				} catch (JSONException jsonErr) {
					owner.loginHandler.sendEmptyMessage(3);
				}
			} else {
				Message timeoutMessage = Message.obtain();
				timeoutMessage.what = 3;
				owner.loginHandler.sendMessage(timeoutMessage);
			}
		}
	}
}

/*
 * Background loader for one page of friend earnings. It posts the page number, session, last
 * server id, phone, version and myShibiema, then sends HomeFriend's handler 0 on timeout, bad JSON
 * or a server error, 3 for status pageNoExists, and 1 or 2 with a list of money and phone maps for
 * ok. Every row received is also inserted into the local database.
 */
package com.dallavia;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class HomeFriendLoadRunnable implements Runnable {

	final HomeFriend homeFriend;

	HomeFriendLoadRunnable(HomeFriend homefriend) {
		homeFriend = homefriend;
	}

	public void run() {
		// http请求对象
		if (homeFriend.httpClient == null) {
			homeFriend.httpClient = new HttpPostClient();
		}
		// 参数声明
		HashMap map = new HashMap();
		// 请求参数设置
		map.put("pageIndex", homeFriend.pageNo + "");
		map.put("sessionid", homeFriend.sessionId);
		// lastServerId is the serverid of the last row of the previous reply, set in the loop
		// below.
		map.put("lastViewServerId", homeFriend.lastServerId + "");
		map.put("phone", homeFriend.myPhone);
		// 版本号为空时从配置读取
		if (homeFriend.appVersion.equals("")) {
			homeFriend.appVersion = homeFriend.userConfig.getAppVersion();
		}
		// 版本号
		map.put("v", homeFriend.appVersion);
		map.put("myshibiema", homeFriend.myShibiema);
		map.put("action", "friend_money_log");
		// 返回的数据
		String resultJson = homeFriend.httpClient.postForm("http://app.example/control.php",
				map);
		// 对返回结果的处理
		if (resultJson.equals("TIMEOUTERROR")
				|| resultJson.equals("OTHERERROR")) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			homeFriend.handler.sendMessage(msg);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(resultJson);
				String status = jsonObject.getString("status");
				Message msg = Message.obtain();
				// 失败的话
				if (status.equals("error")) {
					msg.what = 0;
					String errorStr = jsonObject.getString("errorStr");
					Bundle bundle = new Bundle();
					bundle.putString("errorStr", errorStr);
					msg.setData(bundle);
				} else if (status.equals("pageNoExists")) {
					// msg.obj stays unset here, so the handler sees neither rows nor an error.
					msg.what = 3;
				} else if (status.equals("ok")) {
					// The reply's own pageNoExists field picks the code: "no" gives 1, which the
					// handler treats as possibly more pages, and any other value gives 2.
					if (jsonObject.getString("pageNoExists").equals("no")) {
						msg.what = 1;
					} else {
						msg.what = 2;
					}
					JSONArray jsonArray = new JSONArray(
							jsonObject.getString("res"));
					ArrayList list = new ArrayList();
					int listLength = jsonArray.length();
					// 如果有结果的话
					if (listLength > 0) {
						// 且是第1页
						if (homeFriend.pageNo == 1) {
							// 先初始化声明一下
							if (homeFriend.moneyList == null) {
								homeFriend.moneyList = new ArrayList();
							}
							// On page 1 the shared lists are created only when null; then the
							// total is stored in friend_money_count with the reply's ymd, and the
							// friend count is read and saved to userConfig.
							if (homeFriend.moneyValues == null) {
								homeFriend.moneyValues = new ArrayList();
							}
							if (homeFriend.friendPhones == null) {
								homeFriend.friendPhones = new ArrayList();
							}
							// 获取总收益
							homeFriend.totalMoney = jsonObject
									.getString("moneyall");
							// 存储
							homeFriend.database
									.executeStatement("insert into friend_money_count(u_phone,money,insert_ymd) values("
											+ DatabaseUtils.sqlEscapeString(homeFriend.myPhone)
											+ ","
											+ DatabaseUtils.sqlEscapeString(homeFriend.totalMoney)
											+ ","
											+ DatabaseUtils.sqlEscapeString(jsonObject.getString("ymd")) + ")");
							// 获取好友个数
							homeFriend.friendCount = jsonObject
									.getInt("friendCount");
							// 保存好友个数
							homeFriend.userConfig
									.setFriendTuijianCount(homeFriend.friendCount);
						}
						// ymd is read as an int for the row inserts; a non-numeric value throws,
						// and the whole reply becomes message 0.
						int ymd = jsonObject.getInt("ymd");
						for (int i = 0; i < listLength; i++) {
							Map map1 = new HashMap();
							JSONObject j = (JSONObject) jsonArray.get(i);
							String money = j.getString("money");
							String phone = j.getString("phone");
							int serverId = j.getInt("serverid");
							// moneyValues and friendPhones grow across pages in the same order as
							// the maps sent to the handler.
							homeFriend.moneyValues.add(money);
							homeFriend.friendPhones.add(phone);
							map1.put("money", money);
							map1.put("phone", phone);
							list.add(map1);
							// 记录最后一条的服务器id
							if (i == listLength - 1) {
								homeFriend.lastServerId = serverId;
							}
							// String values are quoted with sqlEscapeString, while ymd and
							// serverId are ints and are appended directly.
							String s5 = (new StringBuilder(
									"insert into friend_money(u_phone,friend_phone,money,insert_ymd,serverid) values("))
									.append(DatabaseUtils.sqlEscapeString(homeFriend.myPhone))
									.append(",")
									.append(DatabaseUtils.sqlEscapeString(phone))
									.append(",")
									.append(DatabaseUtils.sqlEscapeString(money))
									.append(",")
									.append(ymd)
									.append(",")
									.append(serverId)
									.append(")")
									.toString();
							homeFriend.database.executeStatement(s5);
						}

					}
					msg.obj = list;
				}
				homeFriend.handler.sendMessage(msg);
			} catch (JSONException e) {
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				msg.setData(bundle);
				msg.what = 0;
				homeFriend.handler.sendMessage(msg);
			}
		}
	}
}

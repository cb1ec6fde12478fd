package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

class NewsLoader implements Runnable {
	final News news;

	NewsLoader(News paramNews) {
		this.news = paramNews;
	}

	public void run() {
		if (this.news.store == null) {
			this.news.store = new HttpPostClient();
		}
		HashMap localHashMap = new HashMap();
		localHashMap.put("pageIndex", this.news.currentPage + "");
		if (this.news.cacheKey.equals("")) {
			if (this.news.config == null) {
				this.news.config = new UserPrefs(this.news.context, "userConfig");
				this.news.token = this.news.config.getInviteCode();
			}
			this.news.cacheKey = this.news.config.getAppVersion();
		}
		localHashMap.put("v", this.news.cacheKey);
		localHashMap.put("myshibiema", this.news.token);
		localHashMap.put("action", "news");
		String str1 = this.news.store.postForm("http://android.server.example/control.php", localHashMap);
		if (str1.equals("TIMEOUTERROR")) {
			Message localMessage3 = Message.obtain();
			Bundle localBundle1 = new Bundle();
			String str5 = "请求超时，请重试";
			localBundle1.putString("errorStr", str5);
			localMessage3.setData(localBundle1);
			localMessage3.what = 0;
			this.news.handler.sendMessage(localMessage3);
		} else {
			if (str1.equals("OTHERERROR")) {
				Message localMessage2 = Message.obtain();
				Bundle localBundle2 = new Bundle();
				String str4 = "请求超时，请重试";
				localBundle2.putString("errorStr", str4);
				localMessage2.setData(localBundle2);
				localMessage2.what = 0;
				this.news.handler.sendMessage(localMessage2);
				return;
			}
			try {
				JSONObject localJSONObject = new JSONObject(str1);
				String str2 = localJSONObject.getString("status");
				Message localMessage1 = Message.obtain();
				if (str2.equals("error")) {
					localMessage1.what = 0;
					String str3 = localJSONObject.getString("errorStr");
					Bundle localBundle3 = new Bundle();
					localBundle3.putString("errorStr", str3);
					localMessage1.setData(localBundle3);
				} else {
					if (str2.equals("pageNoExists")) {
						localMessage1.what = 3;
					} else if (str2.equals("ok")) {
						// 1: more pages follow, 2: this is the last page
						if (localJSONObject.getString("pageNoExists").equals("no")) {
							localMessage1.what = 1;
						} else {
							localMessage1.what = 2;
						}
						JSONArray localJSONArray2 = new JSONArray(localJSONObject.getString("res"));
						ArrayList localArrayList = new ArrayList();
						for (int i = 0; i < localJSONArray2.length(); i++) {
							Map localMap = new HashMap();
							JSONObject localJSONObject2 = (JSONObject) localJSONArray2.get(i);
							Integer localInteger = Integer.valueOf(localJSONObject2.getInt("id"));
							String str6 = localJSONObject2.getString("title");
							String str7 = localJSONObject2.getString("posttime");
							this.news.topItems.add(str6);
							this.news.bannerItems.add(str7);
							this.news.pendingItems.add(localInteger);
							localMap.put("newstitle", str6);
							localMap.put("newstime", str7);
							localArrayList.add(localMap);
						}
						localMessage1.obj = localArrayList;
					}
				}
				this.news.handler.sendMessage(localMessage1);
			} catch (JSONException localJSONException) {
				Message localMessage4 = Message.obtain();
				Bundle localBundle4 = new Bundle();
				localBundle4.putString("errorStr", "请求超时，请重试");
				localMessage4.setData(localBundle4);
				localMessage4.what = 0;
				this.news.handler.sendMessage(localMessage4);
			}
		}
	}
}

/*
 * Fetches one page of news titles for the News screen on a background thread and reports the
 * outcome to news.handler. It posts the page index, app version and invite code as an action=news
 * form, then turns the reply into a message code. Timeout, transport error, a server error status
 * and bad JSON all send what 0 with errorStr in the data. Status pageNoExists sends what 3, and
 * status ok sends what 1 or 2 with a list of row maps. Each item's title, time and id are also
 * appended to the News lists, so those lists grow from page to page.
 */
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

	NewsLoader(News news) {
		this.news = news;
	}

	public void run() {
		// The client is created once and then reused for later pages.
		if (this.news.httpClient == null) {
			this.news.httpClient = new HttpPostClient();
		}
		HashMap params = new HashMap();
		// Sends currentPage as it stands; this loader never advances it.
		params.put("pageIndex", this.news.currentPage + "");
		if (this.news.appVersion.equals("")) {
			// The config is built only on the first need, and the invite code is read only at that
			// moment, so later runs reuse the cached code.
			if (this.news.config == null) {
				this.news.config = new UserPrefs(this.news.context, "userConfig");
				this.news.inviteCode = this.news.config.getInviteCode();
			}
			this.news.appVersion = this.news.config.getAppVersion();
		}
		params.put("v", this.news.appVersion);
		params.put("myshibiema", this.news.inviteCode);
		params.put("action", "news");
		String result = this.news.httpClient.postForm("http://android.server.example/control.php", params);
		if (result.equals("TIMEOUTERROR")) {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			message.setData(bundle);
			message.what = 0;
			this.news.handler.sendMessage(message);
		} else {
			if (result.equals("OTHERERROR")) {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				message.setData(bundle);
				message.what = 0;
				this.news.handler.sendMessage(message);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("status");
				Message message = Message.obtain();
				// A status other than error, pageNoExists or ok still sends a message below, with
				// what 0 and no errorStr bundle.
				if (status.equals("error")) {
					message.what = 0;
					String errorStr = json.getString("errorStr");
					Bundle bundle = new Bundle();
					bundle.putString("errorStr", errorStr);
					message.setData(bundle);
				} else {
					if (status.equals("pageNoExists")) {
						message.what = 3;
					} else if (status.equals("ok")) {
						// 1: more pages follow, 2: this is the last page
						if (json.getString("pageNoExists").equals("no")) {
							message.what = 1;
						} else {
							message.what = 2;
						}
						// The res field holds the array as a JSON string, so it is parsed a second
						// time here.
						JSONArray res = new JSONArray(json.getString("res"));
						ArrayList rows = new ArrayList();
						for (int i = 0; i < res.length(); i++) {
							Map row = new HashMap();
							JSONObject item = (JSONObject) res.get(i);
							Integer id = Integer.valueOf(item.getInt("id"));
							String title = item.getString("title");
							String postTime = item.getString("posttime");
							// All three fields are read before any append, so a failing item adds
							// to none of the lists and the three lists keep the same indexes.
							this.news.titles.add(title);
							this.news.postTimes.add(postTime);
							this.news.newsIds.add(id);
							row.put("newstitle", title);
							row.put("newstime", postTime);
							rows.add(row);
						}
						message.obj = rows;
					}
				}
				this.news.handler.sendMessage(message);
			} catch (JSONException e) {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", "请求超时，请重试");
				message.setData(bundle);
				message.what = 0;
				this.news.handler.sendMessage(message);
			}
		}
	}
}

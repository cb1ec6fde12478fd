/*
 * Loads one page of the draw log in the background. It posts pageIndex, session, phone and the
 * last ymd already seen, turns the returned array into row maps and sends them to
 * ChoujiangLog.uiHandler. It also appends each ymd and count to ChoujiangLog's lists and moves
 * lastViewServerYmd to the last row, which the next page request sends. Codes: 0 error with
 * errorStr, 1 and 2 rows as described below, 3 for status pageNoExists.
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

class ChoujiangLogLoadTask implements Runnable {

	final ChoujiangLog log;
	
	ChoujiangLogLoadTask( ChoujiangLog log ) {
		this.log = log;
	}
	
	@Override
	public void run() {
		
		// The HTTP client is created only if missing and is kept on ChoujiangLog for later pages.
		if(log.httpClient == null) {
			log.httpClient = new HttpPostClient();
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("pageIndex", log.pageIndex+"");

		// userConfig is built here only when it is null, and inviteCode is read only in that case.
		if(log.appVersion.equals("")) {
			if(log.userConfig==null) {
				log.userConfig = new UserPrefs(log.context, "userConfig");
				log.inviteCode = log.userConfig.getInviteCode();	
			}
			log.appVersion = log.userConfig.getAppVersion();
		}
		params.put("v", log.appVersion);
		params.put("myshibiema", log.inviteCode);
		params.put("pageIndex", log.pageIndex+"");
		
		params.put("sessionid", log.sessionId);
		params.put("lastViewServerYmd", log.lastViewServerYmd+"");
		params.put("phone", log.phone);
		params.put("action", "choujiang_log");
		
		String resData = log.httpClient.postForm("http://app-server.example/control.php", params);
		if(resData.equals("TIMEOUTERROR") || resData.equals("OTHERERROR")){
			Message logMsg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			logMsg.setData(bundle);
			logMsg.what = 0;
			log.uiHandler.sendMessage(logMsg);
			return;
		}
		
		try {
			JSONObject jsonData = new JSONObject(resData);
			String status = jsonData.getString("status");
			
			Message logMsg = Message.obtain();
			
			if(status.equals("error")){
				
				logMsg.what = 0;
				String errorMsgString = jsonData.getString("errorStr");
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", errorMsgString);
				logMsg.setData(bundle);
			}  else if(status.equals("pageNoExists")){
				logMsg.what = 3;
			}else if(status.equals("ok")){
				// pageNoExists equal to no gives code 1 and any other value code 2. Both carry the
				// rows in obj.
				if(jsonData.getString("pageNoExists").equals("no"))
					logMsg.what = 1;
				else 
					logMsg.what = 2;
				
				// res holds the array as a JSON string, so it is parsed in a second step.
				JSONArray dbOne = new JSONArray(jsonData.getString("res"));
				
				ArrayList<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
				final int len = dbOne.length();
				
				
				for( int i = 0; i < len; i++) {
					// The ymd and count lists are created only on page 1, so later pages rely on
					// them already existing.
					if(log.pageIndex == 1) {
						if( log.ymds == null )
							log.ymds = new ArrayList<Integer>();
						if( log.drawCounts == null )
							log.drawCounts = new ArrayList<String>();
					}
					
					Map<String, String> map = new HashMap<String, String>();
					JSONObject record = (JSONObject)dbOne.get(i);
					int ymd = record.getInt("ymd");
					String nums = record.getString("nums");
					log.ymds.add(ymd); 
					log.drawCounts.add(nums);
					
					map.put("log_ymd",  ymd+"");
					map.put("log_nums", nums);
					listItems.add(map);
					
					// Only the last row's ymd becomes the cursor: rows with ymd a, b, c leave c.
					if( i == len - 1 )
						log.lastViewServerYmd = ymd;
				}
				logMsg.obj = listItems;
			}
			
			log.uiHandler.sendMessage(logMsg);
			
		} catch (JSONException e1) {
			Message logMsg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			logMsg.setData(bundle);
			logMsg.what = 0;
			log.uiHandler.sendMessage(logMsg);
		} 
	}
}

/*
 * Background job that requests the next ad question for AdsView and reports through loadHandler.
 * It sends code 0 with an errorStr, or code 1 after filling the ad id, visit id, both post times,
 * right answer, question, answer text, picture and request day. It creates the shared
 * HttpPostClient if absent; the other AdsView tasks call httpClient without this check.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.util.HttpPostClient;

class AdsViewTask implements Runnable {
	final AdsView adsView;
	AdsViewTask( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void run() {
		
		if(adsView.httpClient == null) {
			adsView.httpClient = new HttpPostClient();
		}
		HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("phone", adsView.phoneNumber);
		params.put("sessionid", adsView.sessionId);
		params.put("androiduid", adsView.deviceUid);
		
		if(adsView.appVersion.equals(""))
			adsView.appVersion = adsView.userConfig.getAppVersion();
		params.put("v", adsView.appVersion);
		params.put("myshibiema", adsView.inviteCode);
		params.put("action", "ads_view");
		String resData = adsView.httpClient.postForm("http://app-server.example/control.php",params);
		// The sentinel strings returned by postForm stand for transport failures and become code
		// 0.
		if( resData.equals("TIMEOUTERROR") || resData.equals("OTHERERROR") ){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			adsView.loadHandler.sendMessage(msg);
			return;
		}
		try {
			JSONObject rs = new JSONObject(resData);
			String status = rs.getString("status");
			
			Message msg = Message.obtain();
			
			if(status.equals("error")){
				String errorMsgString = rs.getString("errorStr");
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", errorMsgString);
				msg.setData(bundle);
				msg.what = 0;
			}else{
				// The fields are written on this worker thread before sendMessage, so the handler
				// sees them when it processes code 1. If a later key is missing, the fields
				// assigned before it stay overwritten when the catch sends code 0.
				msg.what = 1;

				adsView.adsId = rs.getInt("adsid");
				adsView.adsVisitId = rs.getInt("ads_visitid");
				adsView.postTime = rs.getInt("posttime");
				adsView.adsPostTime = rs.getInt("ads_posttime");
				adsView.rightAnswer = rs.getInt("rightanswer");
				adsView.questionText = rs.getString("question");
				adsView.answerText     = rs.getString("answer");
				adsView.adsPic     = rs.getString("pic");
				adsView.requestYmd = rs.getInt("requestymd");
			}
			adsView.loadHandler.sendMessage(msg);
			
		} catch (JSONException e1) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			adsView.loadHandler.sendMessage(msg);
		} 
	}

}

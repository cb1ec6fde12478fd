/*
 * Asks the server to save the current ad's id, picture and post time under the user's session. The
 * result goes to shoucangHandler: 1 for shoucangOk, 2 for shoucangAready, and 0 for error or any
 * other status.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ShoucangSaveTask implements Runnable {

	final AdsView adsView;
	ShoucangSaveTask( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void run() {
		HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("phone", adsView.phoneNumber);
		params.put("sessionid", adsView.sessionId);
		params.put("ads_id", adsView.adsId+"");
		params.put("ads_pic", adsView.adsPic+"");
		params.put("ads_posttime", adsView.adsPostTime+"");
		if(adsView.appVersion.equals(""))
			adsView.appVersion = adsView.userConfig.getAppVersion();
		params.put("v", adsView.appVersion);
		params.put("myshibiema", adsView.inviteCode);
		params.put("action", "shoucang_save");
		String resData = adsView.httpClient.postForm("http://app-server.example/control.php",params);

		if( resData.equals("TIMEOUTERROR") || resData.equals("OTHERERROR") ){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			
			adsView.shoucangHandler.sendMessage(msg);
			return;
		}
		
		// A JSON parse failure is caught and ignored, and then no message is sent to
		// shoucangHandler.
		try {
			JSONObject rs = new JSONObject(resData);
			
			String status = rs.getString("status");
			
			Message msg = Message.obtain();

			if(status.equals("error")){

				Bundle bundle = new Bundle();
				bundle.putString("errorStr", rs.getString("errorStr"));
				msg.setData(bundle);
				msg.what = 0;
			} else if(status.equals("shoucangOk")){
				msg.what = 1;
				
			} else if(status.equals("shoucangAready")){
				msg.what = 2;
			} else {
				// An unknown status gets code 0 without an errorStr, so reading errorStr from the
				// message data yields null.
				msg.what = 0;
			}
			adsView.shoucangHandler.sendMessage(msg);
			
		} catch (JSONException e1) {
			
		} 
	}

}

/*
 * Background request for info tied to the current ad, keyed by AdsView.adsId and adsPostTime; the
 * result goes to shangjiaHandler. Code 0 carries an error text and 3 means status infoNo. Code 1
 * carries the name, dianhua, address and website strings in the bundle.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ShangjiaInfoTask implements Runnable {

	final AdsView adsView;
	ShangjiaInfoTask( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void run() {
		HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("phone", adsView.phoneNumber);
		params.put("sessionid", adsView.sessionId);
		params.put("ads_id", adsView.adsId+"");
		params.put("ads_posttime", adsView.adsPostTime+"");

		if(adsView.appVersion.equals(""))
			adsView.appVersion = adsView.userConfig.getAppVersion();
		params.put("v", adsView.appVersion);
		params.put("myshibiema", adsView.inviteCode);
		params.put("action", "shangjia_info");
		// httpClient is used without a null check, so it must already exist, as AdsViewTask
		// creates it.
		String resData = adsView.httpClient.postForm("http://app-server.example/control.php",params);

		// The postForm sentinels for transport failure become code 0 with the generic timeout
		// text.
		if( resData.equals("TIMEOUTERROR") || resData.equals("OTHERERROR") ){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			
			adsView.shangjiaHandler.sendMessage(msg);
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
			} else if(status.equals("infoNo")){
				msg.what = 3;
			} else{
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("shangjia_name", rs.getString("name"));
				bundle.putString("shangjia_dianhua", rs.getString("dianhua"));

				bundle.putString("shangjia_address", rs.getString("address"));

				bundle.putString("shangjia_website", rs.getString("website"));
				
				msg.setData(bundle);
			}
			adsView.shangjiaHandler.sendMessage(msg);
			
		} catch (JSONException e1) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			adsView.shangjiaHandler.sendMessage(msg);
		} 
	}

}

/*
 * Background job that reports a correct answer for the current ad and relays the outcome to
 * AdsView.moneyHandler. It reads session, ad and answer state from the shared AdsView and posts it
 * as a form. On success it writes the returned counts back into both AdsView and the app object.
 * Code 0 carries an error text, 2 a no-answer timer error, and 1 success with danjia and a last-ad
 * flag.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AdsRightAnswerTask implements Runnable {

	final AdsView adsView;
	AdsRightAnswerTask( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void run() {
		HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("phone", adsView.phoneNumber);
		params.put("sessionid", adsView.sessionId);
		params.put("adsid", adsView.adsId+"");
		params.put("ads_visitid", adsView.adsVisitId+"");
		
		params.put("posttime", adsView.postTime+"");
		params.put("rightanswer", adsView.rightAnswer+"");
		// The picked options are concatenated in fixed order. For example, with only options 1 and
		// 3 picked and the other two empty, this sends 1,3,
		params.put("sequence", ""+adsView.answerOne+adsView.answerTwo+adsView.answerThree+adsView.answerFour+"");

		
		params.put("requestAdsYmd", adsView.requestYmd+"");

		// The version is fetched from userConfig only while the cached value is empty, then kept
		// on AdsView for later requests.
		if(adsView.appVersion.equals(""))
			adsView.appVersion = adsView.userConfig.getAppVersion();
		params.put("v", adsView.appVersion);
		params.put("myshibiema", adsView.inviteCode);
		params.put("action", "ads_right");
		String resData = adsView.httpClient.postForm("http://app-server.example/control.php",params);

		// postForm reports failure through these sentinel strings rather than an exception, so
		// both map to the generic timeout text.
		if( resData.equals("TIMEOUTERROR") || resData.equals("OTHERERROR") ){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			
			adsView.moneyHandler.sendMessage(msg);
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
			} else if(status.equals("error_timer_noanswer")){
				String errorMsgString = rs.getString("errorStr");
				Bundle bundle = new Bundle();
				bundle.putString("errorStr", errorMsgString);
				msg.setData(bundle);
				msg.what = 2;
			}else{
				// The option trail is cleared only on success, so after an error the next report
				// still includes earlier picks.
				adsView.answerOne = "";
				adsView.answerTwo = "";
				adsView.answerThree = "";
				adsView.answerFour = "";
				
				msg.what = 1;
				adsView.currentIndex = rs.getInt("yikanNum");
				adsView.totalQuestions = rs.getInt("kekanNum");

				adsView.app.setDengji(rs.getInt("dengji"));
				adsView.app.setYikanNum(adsView.currentIndex);
				adsView.app.setKekanNum(adsView.totalQuestions);
				adsView.app.setZhuanMoney(rs.getString("zhuanMoney"));
				
				Bundle bundle = new Bundle();
				bundle.putString("danjia", rs.getString("danjia"));
				// Equal counts mean the viewable quota is reached: yikanNum 5 with kekanNum 5 sets
				// the flag true.
				if(adsView.currentIndex == adsView.totalQuestions ){
					bundle.putBoolean("isLastAdsCouldView", true);
				} else {
					bundle.putBoolean("isLastAdsCouldView", false);
				}
				
				msg.setData(bundle);
			}
			adsView.moneyHandler.sendMessage(msg);
			
		} catch (JSONException e1) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("errorStr", "请求超时，请重试");
			msg.setData(bundle);
			msg.what = 0;
			adsView.moneyHandler.sendMessage(msg);
		} 
		
	}

}

/*
 * Inspects the active network to classify the connection as a numeric code, and shows a short
 * centered toast asking the user to turn networking on.
 */
package com.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

/**
 *网络助手类
 */
public class NetworkHelper {
	@SuppressLint("DefaultLocale")
	/**获取当前联网的方式：没有联网-1、wifi1、net2、cmnet3*/
	public int getNetworkType(Context appContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		int resultCode = -1;
		if(networkInfo!=null){
			if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				resultCode = 2;
				// String.valueOf turns a null extra info into the text null, so the check fails
				// instead of throwing; a mobile connection becomes 3 only when its extra info
				// reads cmnet in any case.
				String myExtraInfo = String.valueOf(networkInfo.getExtraInfo()).toLowerCase();
				if(myExtraInfo.equals("cmnet")){
					resultCode = 3;
				}
			}else if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				resultCode = 1;
			}
		}
		return resultCode;
	}
	
	public void showNoNetworkToast(Context appContext){
		Toast toast = Toast.makeText(appContext, "网络无法连接，请开启网络", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}

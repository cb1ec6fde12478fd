/*
 * Reads the installed app's version name from the package manager, returning an empty string when
 * it is missing or the lookup throws.
 */
package com.tools;

import android.content.Context;
import android.text.TextUtils;

/**
 *提供应用信息的工具类
 */
public class AppInfo {
	/**获取应用的版本名，获取失败时返回空字符串*/
	public String getVersionName(Context applicationContext){
		String version = "";
		try {
			version = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
			if(TextUtils.isEmpty(version)){
				version = "";
			}
		} catch (Exception e) {
			//未找到包名
			version = "";
		}
		return version;
	}
}

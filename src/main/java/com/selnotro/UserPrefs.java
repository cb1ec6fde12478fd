/*
 * Wraps one named SharedPreferences file, opened in private mode, with typed getters and setters
 * for login, invite, favourites and display settings. Each setter writes through a single shared
 * Editor and commits synchronously, so every call persists right away on the calling thread.
 * Getters read the live preferences with fixed defaults, and each key string is shared between its
 * setter and getter, so renaming one side splits the stored value.
 */
package com.selnotro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Suppresses the lint warning about editors left uncommitted; every setter here commits itself.
 */
@SuppressLint("CommitPrefEdits")
public class UserPrefs {
	private SharedPreferences prefs;
	/**
	 * Created once in the constructor and reused by every setter; other UserPrefs instances on the
	 * same file hold their own Editors, and each commit writes only its own pending changes.
	 */
	private SharedPreferences.Editor editor;
	
	public UserPrefs(Context context, String pagename) {
		// The pagename picks the preferences file, so two instances built with the same name share
		// all keys.
		prefs = context.getSharedPreferences(pagename, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	//从配置文件中获取用户的手机号码
	public String getUserPhone() {
		return prefs.getString("userPhone", "");
	}
	
	public void setPasswordLength(int passLen) {
		editor.putInt("userPasswordLen", passLen);
		// commit blocks until the write finishes and returns a success flag that these setters do
		// not read.
		editor.commit();
	}


	public void setUserPhone(String userPhone) {
		editor.putString("userPhone", userPhone);
		editor.commit();
	}
	
	//记住密码
	public void setNotRememberPwd(boolean notRemmPwd) {
		// Same key as getNotRememberPwd, which reads false when it is unset.
		editor.putBoolean("notRemmeberPWD", notRemmPwd);
		editor.commit();
	}
	
	
	//获取用户的Uid
	public String getUid() {
		return prefs.getString("myQianJinandroidUid", "");
	}

	//设置好友推荐列表中好有的数量
	public void setFriendTuijianCount(int friTuiCount) {
		editor.putInt("friendTuijianCount", friTuiCount);
		editor.commit();
	}
	
	//设置用户的Uid
	public void setUid(String uid) {
		editor.putString("myQianJinandroidUid", uid);
		editor.commit();
	}
	
	//是否第一次打开
	public void setFirstOpen(boolean isFirst) {
		editor.putBoolean("isFirstOpen", isFirst);
		editor.commit();
	}
	
	//获取分享的邀请码
	public String getInviteCode() {
		// Reads the key that setInviteCode writes; returns an empty string when it is unset.
		return prefs.getString("myshibiema", "");
	}
	
	//设置用户可抽奖的次数
	public void setKeChouJiangCount(int keCount) {
		editor.putInt("keChouJiangNums", keCount);
		editor.commit();
	}
	
	//设置用户的邀请码
	public void setInviteCode(String inviteCode) {
		editor.putString("myshibiema", inviteCode);
		editor.commit();
	}
	
	//是否短信验证过
	public void setSmsPassed(boolean passed) {
		editor.putBoolean("isSMSpass", passed);
		editor.commit();
	}
	
	
	//获取用户的密码
	public String getUserPassword() {
		return prefs.getString("userPassword", "");
	}

	
	//存储用户的密码
	public void setUserPassword(String userPassword) {
		editor.putString("userPassword", userPassword);
		editor.commit();
	}
	
	//收藏需要同步到后台
	public void setFavoritesNeedSync(boolean updateServer) {
		editor.putBoolean("shoucangUpdateServer", updateServer);
		editor.commit();
	}
	
	public int getPasswordLength() {
		// Returns 0 when setPasswordLength has never run.
		return prefs.getInt("userPasswordLen",0);
	}

	public void setAppVersion(String appVersion) {
		editor.putString("appVersion", appVersion);
		editor.commit();
	}
	
	public void setOpenShareFriend(boolean shareFriend) {
		editor.putBoolean("isOpenShareFriend", shareFriend);
		editor.commit();
	}
	
	public void setUserFindPwdSms(String findPwdCode) {
		editor.putString("userFindPwdSMS", findPwdCode);
		editor.commit();
	}
	
	//设置是否开起首页
	public void setOpenHomePage(boolean homePageOpen) {
		editor.putBoolean("isOpenHomePage", homePageOpen);
		editor.commit();
	}
	//获取是否记住密码
	public boolean getNotRememberPwd() {
		return prefs.getBoolean("notRemmeberPWD", false);
	}
	public void setProfileInfo(String profileInfo) {
		editor.putString("profileInfo", profileInfo);
		editor.commit();
	}
	
	//当中一个和错误一个的提示音
	public void setPlayingAdsVoice(boolean playingVoice) {
		editor.putBoolean("playingAdsRightWrongVoice", playingVoice);
		editor.commit();
	}
	
	//判断是否是第一次的打开
	public boolean getFirstOpen() {
		// Defaults to true, so a fresh install with no key yet reads as first open until
		// setFirstOpen(false) is called.
		return prefs.getBoolean("isFirstOpen", true);
	}
	
	public String getAppVersion() {
		return prefs.getString("appVersion", "");
	}
	public void setNotUpdateAppVersion(String notUpdateApp) {
		editor.putString("notUpdateAppVersion", notUpdateApp);
		editor.commit();
	}
	
	public String getProfileInfo() {
		return prefs.getString("profileInfo","");
	}
	
	//需要收藏的电话号码
	public void setShoucangPhoneNum(String phoneNum) {
		editor.putString("shoucangPhoneNum", phoneNum);
		editor.commit();
	}
	
	//取到收藏的电话
	public String getShoucangPhoneNum() {
		return prefs.getString("shoucangPhoneNum", "");
	}
	
	public void setImportantNewsIds(String imptantNumIds) {
		editor.putString("importantNewsIds",imptantNumIds);
		editor.commit();
	}
	
	//需要更新收藏
	public boolean getFavoritesNeedSync() {
		return prefs.getBoolean("shoucangUpdateServer", false);
	}
	
	//获取分享给好友
	public boolean getOpenShareFriend() {
		// Defaults to true, matching the initial shareFriendOpen value in MyApplication.
		return prefs.getBoolean("isOpenShareFriend", true);
	}
	
	//判断是否开起首页
	public boolean getOpenHomePage() {
		// A missing key reads as true, so the home page counts as open until
		// setOpenHomePage(false) stores otherwise.
		return prefs.getBoolean("isOpenHomePage", true);
	}
	//获取好友推荐中有多少朋友
	public int getFriendTuijianCount() {
		return prefs.getInt("friendTuijianCount", 0);
	}
	
	public String getImportantNewsIds() {
		return prefs.getString("importantNewsIds","");
	}
	
	public boolean getPlayingAdsVoice() {
		// Defaults to true, so the sound setting is on until setPlayingAdsVoice(false) is stored.
		return prefs.getBoolean("playingAdsRightWrongVoice", true);
	}
	
	//获取用户可抽奖的机会
	public int getKeChouJiangCount() {
		// Returns 0 when never set, the same default as getFriendTuijianCount.
		return prefs.getInt("keChouJiangNums", 0);
	}
}

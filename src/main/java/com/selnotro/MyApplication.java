package com.selnotro;

import android.app.Activity;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;

import java.util.Stack;

public class MyApplication extends FrontiaApplication {
	private static Stack activityStack;
	
	private String userPhone = "";
	private String uid = "";
	private String shareCode = "";
	private String password = "";
	private String appVersion = "";
	private String findPwdSms = "";
	private int friendCount = 0;
	private int drawCount = 0;
	private boolean loggedIn = false;
	private boolean shareFriendOpen = true;
	private boolean homePageOpen = false;
	
	private int pageIndex = 0;
	private int pageSize = 0;
	private int pageTotal = 0;
	
	private boolean firstOpen = true;
	private boolean notRememberPwd = false;
	private int sortMode = 0;
	private String profileInfo = "";
	
	private static MyApplication instance;

	public static MyApplication getInstance(){
		return instance;	
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public void addActivity(Activity activity) {
		if(activityStack == null){
			activityStack = new Stack();
		}
		activityStack.add(activity);
	}
	
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public void exitApp() {
		int size = activityStack.size();
		for(int i=0; i < size; i++){
			if(activityStack.get(i) != null){
				((Activity)activityStack.get(i)).finish();
			}
		}
		activityStack.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setFirstOpen(boolean isFirst) {
		this.firstOpen = isFirst;
	}
	public void exitAppSafely() {
		try{
			exitApp();
		}catch(Exception e){
		}
	}
	public void setSortMode(int mode) {
		this.sortMode = mode;
	}
	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}
	public void setNotRememberPwd(boolean notRemPwd) {
		this.notRememberPwd = notRemPwd;
	}
	
	
	public String getUserPhone() {
		return userPhone;
	}
	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setShareFriendOpen(boolean shareOpen) {
		this.shareFriendOpen = shareOpen;
	}
	
	public String getUid() {
		return uid;
	}
	public void setDrawCount(int drawCount) {
		this.drawCount = drawCount;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setHomePageOpen(boolean homeOpen) {
		this.homePageOpen = homeOpen;
	}
	
	public String getShareCode() {
		return shareCode;
	}
	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}
	public void setProfileInfo(String profileInfo) {
		this.profileInfo = profileInfo;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setFindPwdSms(String findPwdSms) {
		this.findPwdSms = findPwdSms;
	}
	
	public String getAppVersion() {
		return appVersion;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	public int getSortMode() {
		return sortMode;
	}
	public int getPageTotal() {
		return pageTotal;
	}
	
	public int getFriendCount() {
		return friendCount;
	}
	public int getDrawCount() {
		return drawCount;
	}
	public boolean getLoggedIn() {
		return loggedIn;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

	}
	//判读是否是在第一次打开软件
	public boolean getFirstOpen() {
		return firstOpen;
	}
	public boolean getNotRememberPwd() {
		return notRememberPwd;
	}
	
	public String getProfileInfo() {
		return profileInfo;
	}
	public String getFindPwdSms(){
		return findPwdSms;
	}
	public boolean getHomePageOpen(){
		return homePageOpen;
	}
	
	//初始化百度Frontia平台应用
	 public void initFrontia() {
	        Context context = getApplicationContext();
	        FrontiaApplication.initFrontiaApplication(context);
	    }
}

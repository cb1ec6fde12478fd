/*
 * Holds process-wide session and account state for the app in a single Application object,
 * reachable through getInstance once onCreate has stored it. Activities register themselves with
 * addActivity so exitApp can finish them all and then kill the process. Most members are plain
 * setters and getters over in-memory fields, so their values are lost when the process ends.
 * initFrontia initialises the Baidu Frontia platform with the application context.
 */
package com.selnotro;

import android.app.Activity;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;

import java.util.Stack;

public class MyApplication extends FrontiaApplication {
	/**
	 * Static and raw-typed, so it holds Activity references for the life of the process; elements
	 * are cast back to Activity in exitApp.
	 */
	private static Stack activityStack;
	
	private String userPhone = "";
	private String sessionId = "";
	private String shareCode = "";
	private String zhuanMoney = "";
	private String tixianMoney = "";
	private String importantNews = "";
	/**
	 * serverDate and clientDate are plain ints holding 0 until set; dateChanged is only stored
	 * through its setter and never computed from them here.
	 */
	private int serverDate = 0;
	private int clientDate = 0;
	private boolean dateChanged = false;
	private boolean shareFriendOpen = true;
	private boolean profilePerfect = false;
	
	private int dengji = 0;
	private int kekanNum = 0;
	private int yikanNum = 0;
	
	private boolean firstTixian = true;
	private boolean noRecord = false;
	private int unansweredCount = 0;
	private String tabToOpen = "";
	
	private static MyApplication instance;

	public static MyApplication getInstance(){
		return instance;	
	}
	
	public void setDengji(int dengji) {
		this.dengji = dengji;
	}
	
	public void addActivity(Activity activity) {
		// Created lazily on the first registration, so the stack stays null until some Activity is
		// added.
		if(activityStack == null){
			activityStack = new Stack();
		}
		activityStack.add(activity);
	}
	
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public void setDateChanged(boolean dateChanged) {
		this.dateChanged = dateChanged;
	}
	public void exitApp() {
		// Finishes every registered non-null Activity in insertion order, empties the stack, then
		// kills this process by pid and calls System.exit(0) as a second exit step.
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
	public void setKekanNum(int kekanNum) {
		this.kekanNum = kekanNum;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public void setFirstTixian(boolean isFirst) {
		this.firstTixian = isFirst;
	}
	public void exitAppSafely() {
		// Swallows any exception from exitApp, such as the one thrown when no Activity was ever
		// registered and the stack is still null.
		try{
			exitApp();
		}catch(Exception e){
		}
	}
	public void setUnansweredCount(int count) {
		this.unansweredCount = count;
	}
	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}
	public void setNoRecord(boolean notRemPwd) {
		this.noRecord = notRemPwd;
	}
	
	
	public String getUserPhone() {
		return userPhone;
	}
	public void setYikanNum(int yikanNum) {
		this.yikanNum = yikanNum;
	}
	public void setZhuanMoney(String zhuanMoney) {
		this.zhuanMoney = zhuanMoney;
	}
	public void setShareFriendOpen(boolean shareOpen) {
		this.shareFriendOpen = shareOpen;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	public void setClientDate(int clientDate) {
		this.clientDate = clientDate;
	}
	public void setTixianMoney(String tixianMoney) {
		this.tixianMoney = tixianMoney;
	}
	public void setProfilePerfect(boolean homeOpen) {
		this.profilePerfect = homeOpen;
	}
	
	public String getShareCode() {
		return shareCode;
	}
	public void setServerDate(int serverDate) {
		this.serverDate = serverDate;
	}
	public void setTabToOpen(String tabToOpen) {
		this.tabToOpen = tabToOpen;
	}
	
	public String getZhuanMoney() {
		return zhuanMoney;
	}
	
	public void setImportantNews(String importantNews) {
		this.importantNews = importantNews;
	}
	
	public String getTixianMoney() {
		return tixianMoney;
	}
	public int getDengji() {
		return dengji;
	}
	
	public int getKekanNum() {
		return kekanNum;
	}
	public int getUnansweredCount() {
		return unansweredCount;
	}
	public int getYikanNum() {
		return yikanNum;
	}
	
	public int getServerDate() {
		return serverDate;
	}
	public int getClientDate() {
		return clientDate;
	}
	public boolean getDateChanged() {
		return dateChanged;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Publishes this object for getInstance; until this runs, getInstance returns null.
		instance = this;

	}
	//是否是第一次提现
	public boolean getFirstTixian() {
		return firstTixian;
	}
	public boolean getNoRecord() {
		return noRecord;
	}
	
	public String getTabToOpen() {
		return tabToOpen;
	}
	public String getImportantNews(){
		return importantNews;
	}
	public boolean getProfilePerfect(){
		return profilePerfect;
	}
	
	//初始化百度Frontia平台应用
	 public void initFrontia() {
	        // Uses the application context, so Frontia keeps a context tied to the process
	        // lifetime rather than to any Activity.
	        Context context = getApplicationContext();
	        FrontiaApplication.initFrontiaApplication(context);
	    }
}

/*
 * On each tab change, finds the four Home fragments by tag, detaches those that exist in one
 * transaction, shows the chosen tab and records its number in tabIndex before committing.
 */
package com.dallavia;

import android.widget.TabHost;

// TabHost Home页切换监听
class HomeTabChangeListener implements TabHost.OnTabChangeListener {
	final Home home;

	HomeTabChangeListener(Home home1) {
		super();
		home = home1;
	}

	public void onTabChanged(String tabId) {
		android.support.v4.app.FragmentManager manager = home.getSupportFragmentManager();
		home.userTab = (HomeUser) manager.findFragmentByTag("home_user");
		home.tixianTab = (HomeTixian) manager.findFragmentByTag("home_tixian");
		home.friendTab = (HomeFriend) manager.findFragmentByTag("home_friend");
		home.moreTab = (HomeMore) manager.findFragmentByTag("home_more");
		home.fragmentManager = manager.beginTransaction();
		if (home.userTab != null) {
			home.fragmentManager.detach(home.userTab);
		}
		if (home.tixianTab != null) {
			home.fragmentManager.detach(home.tixianTab);
		}
		if (home.friendTab != null) {
			home.fragmentManager.detach(home.friendTab);
		}
		if (home.moreTab != null) {
			home.fragmentManager.detach(home.moreTab);
		}
		// Tab ids are matched ignoring case: user is 1, tixian 2, friend 3 and more 4.
		if (tabId.equalsIgnoreCase("home_user")) {
			home.showUserTab();
			home.tabIndex = 1;
		} else if (tabId.equalsIgnoreCase("home_tixian")) {
			home.showTixianTab();
			home.tabIndex = 2;
		} else if (tabId.equalsIgnoreCase("home_friend")) {
			home.showFriendTab();
			home.tabIndex = 3;
		} else if (tabId.equalsIgnoreCase("home_more")) {
			home.showMoreTab();
			home.tabIndex = 4;
		} else {
			// For an unknown tab id, the tab stored in tabIndex is reopened, and the user tab is
			// used when tabIndex is not 1 to 4.
			switch (home.tabIndex) {
			case 1:
				home.showUserTab();
				break;
			case 2:
				home.showTixianTab();
				break;
			case 3:
				home.showFriendTab();
				break;
			case 4:
				home.showMoreTab();
				break;
			default:
				home.showUserTab();
			}
		}
		// The detaches and the show call are applied together by this single commit.
		home.fragmentManager.commit();
	}
}

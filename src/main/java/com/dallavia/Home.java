/*
 * Main screen activity with four tabs in a TabHost. It registers itself with MyApplication and
 * chooses the opening tab: the friends tab when the application asked for it, otherwise the user
 * tab. It then starts a fade on the tips image. Tab changes go to HomeTabChangeListener. The show
 * methods add or reattach each tab's fragment through the fragmentManager field, which must hold
 * an open FragmentTransaction when they are called.
 */
package com.dallavia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;

import com.selnotro.MyApplication;
import com.util.TabContentFactoryImpl;

/**
 * 首页：用户、提现、好友、更多四个标签
 */
public class Home extends FragmentActivity {
	ImageView tipsImage;
	Animation inAnim;
	Animation outAnim;
	HomeUser userTab;
	HomeTixian tixianTab;
	HomeFriend friendTab;
	HomeMore moreTab;
	FragmentTransaction fragmentManager;
	int tabIndex = 1;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		app = MyApplication.getInstance();
		// Registers this activity with the application object.
		app.addActivity(this);
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
		// Tags and labels pair up by index. The same tags are passed to setCurrentTabByTag and, by
		// the show methods, to the fragment transaction.
		String[] tags = { "home_user", "home_tixian", "home_friend", "home_more" };
		String[] labels = { "首页", "提现", "好友", "更多" };
		for (int i = 0; i < tags.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(tags[i]).setIndicator(labels[i])
					.setContent(new TabContentFactoryImpl(this)));
		}
		// HomeTabChange asks for the friends tab through MyApplication
		boolean toFriends = "HomeFriend".equals(app.getTabToOpen());
		// Cleared right after it is read, so the request opens the friends tab once and the next
		// Home starts on the user tab.
		app.setTabToOpen("");
		tabHost.setCurrentTabByTag(toFriends ? "home_friend" : "home_user");
		tipsImage = (ImageView) findViewById(R.id.home_tips_image);
		inAnim = AnimationUtils.loadAnimation(this, R.anim.in_alpha);
		outAnim = AnimationUtils.loadAnimation(this, R.anim.out_alpha);
		// The listener is attached before the animation starts, so it receives this run's end.
		outAnim.setAnimationListener(new HomeAnimationListener(this));
		tipsImage.startAnimation(outAnim);
	}

	/** Adds a tab's fragment the first time it is shown, and attaches it again later. */
	private void showTab(Fragment tab, Class<? extends Fragment> type, String tag) {
		// Receives the tab field's current value. Null means the fragment is created by class name
		// and added under its tag; otherwise the existing fragment is attached again. A field that
		// stays null makes every call add a new fragment.
		if (tab == null) {
			fragmentManager.add(R.id.home_tab_content, Fragment.instantiate(this, type.getName()), tag);
		} else {
			fragmentManager.attach(tab);
		}
	}

	void showUserTab() {
		showTab(userTab, HomeUser.class, "home_user");
	}

	void showTixianTab() {
		showTab(tixianTab, HomeTixian.class, "home_tixian");
	}

	void showFriendTab() {
		showTab(friendTab, HomeFriend.class, "home_friend");
	}

	void showMoreTab() {
		showTab(moreTab, HomeMore.class, "home_more");
	}
}

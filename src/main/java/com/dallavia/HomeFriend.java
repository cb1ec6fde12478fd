/*
 * Friends tab fragment. It builds its view, reads the phone, session and invite code, shows the
 * share tip only while the preference allows it, and starts the invite button's fade cycle. It
 * then loads the first page on a background thread, with HomeFriendHandler created for the
 * results. Refreshing detaches and reattaches the fragment, which runs onCreateView again and so
 * resets paging and reloads page one. Tapping the invite button opens the Frontia social share
 * with the application's share code.
 */
package com.dallavia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.CurrencyCalculator;
import com.util.HttpPostClient;
import com.util.LocalDatabase;

import java.util.ArrayList;

/**
 * 好友标签：邀请的好友及其收益
 */
public class HomeFriend extends Fragment implements View.OnClickListener {
	Context context;
	View rootView;
	ListView listView;
	ImageView switchImage;
	TextView tipsText;
	Button moreButton;
	ProgressBar loadProgress;
	Button inviteShareButton;
	Animation inAnim;
	Animation outAnim;
	CurrencyCalculator helper;
	HomeFriendMoneyAdapter moneyAdapter;
	HttpPostClient httpClient;
	Handler handler;
	Thread loadThread;
	int pageNo;
	/**
	 * Page size used for the friends list, five entries per page.
	 */
	int pageSize = 5;
	int lastServerId;
	int friendCount;
	String totalMoney;
	ArrayList moneyList;
	ArrayList moneyValues;
	ArrayList friendPhones;
	String myPhone;
	String sessionId;
	String myShibiema;
	String appVersion = "";
	UserPrefs userConfig;
	LocalDatabase database;
	MyApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_friend, container, false);
		// Uses the application context, which outlives the activity, for preferences, the database
		// and the animations.
		context = getActivity().getApplicationContext();
		app = MyApplication.getInstance();
		userConfig = new UserPrefs(context, "userConfig");
		database = new LocalDatabase(context, 1);
		myPhone = app.getUserPhone();
		sessionId = app.getSessionId();
		myShibiema = userConfig.getInviteCode();
		// Reset on each view creation, because clearFriendData rebuilds the view through this
		// method. Without the reset, a refresh would continue from the old page and list.
		pageNo = 1;
		lastServerId = 0;
		moneyList = null;
		listView = (ListView) rootView.findViewById(R.id.listview);
		switchImage = (ImageView) rootView.findViewById(R.id.friend_switch_img);
		tipsText = (TextView) rootView.findViewById(R.id.friend_tips_text);
		inviteShareButton = (Button) rootView.findViewById(R.id.friend_share_btn);
		inviteShareButton.setOnClickListener(this);
		ImageView tipsClose = (ImageView) rootView.findViewById(R.id.friend_share_tips_close);
		LinearLayout tips = (LinearLayout) rootView.findViewById(R.id.friend_share_tips);
		// The close button gets the two views and the preferences it needs; when the preference is
		// off, the tip is hidden at once.
		if (userConfig.getOpenShareFriend()) {
			tipsClose.setOnClickListener(new HomeFriendTipClickListener(this, tipsClose, tips, userConfig));
		} else {
			tips.setVisibility(View.GONE);
		}
		inAnim = AnimationUtils.loadAnimation(context, R.anim.in_alpha);
		outAnim = AnimationUtils.loadAnimation(context, R.anim.out_alpha);
		outAnim.setAnimationListener(new FriendAnimCycleListener(this));
		inviteShareButton.startAnimation(outAnim);
		// Created before loadPage, so it already exists when the worker thread starts.
		handler = new HomeFriendHandler(this);
		loadPage();
		return rootView;
	}

	void loadPage() {
		// Every call starts a new thread and replaces the loadThread reference; an earlier thread
		// is not stopped here.
		loadThread = new Thread(new HomeFriendLoadRunnable(this));
		loadThread.start();
	}

	/** 刷新：重新建立页面，从第1页加载 */
	void clearFriendData() {
		// Detaching and reattaching within one transaction destroys and recreates this fragment's
		// view, so onCreateView runs again.
		getFragmentManager().beginTransaction().detach(this).attach(this).commit();
	}

	/**
	 * Ends loading by running the same full refresh as clearFriendData.
	 */
	void finishLoadingBar() {
		clearFriendData();
	}

	@Override
	public void onClick(View v) {
		// The shared message uses app.getShareCode(), not the myShibiema field read from
		// preferences.
		Frontia.getSocialShare().share(getActivity(),
				"我在用钱进看广告赚钱，注册时填我的邀请码 " + app.getShareCode() + " 一起赚钱吧！",
				new FriendShareListener(this));
	}
}

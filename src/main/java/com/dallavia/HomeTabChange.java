package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnotro.MyApplication;

public class HomeTabChange extends Activity {

	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tabchange);

		app = MyApplication.getInstance();
		app.addActivity(this);// 钩子放到正确的位置各种Activity

		// Only a "HomeFriend" extra is recorded through setTabToOpen; a missing or different
		// value opens Home without it.
		String tabType = getIntent().getStringExtra("fromActivity");
		if (tabType != null && tabType.equals("HomeFriend")) {
			app.setTabToOpen("HomeFriend");
		}

		Intent home = new Intent(HomeTabChange.this, Home.class);
		startActivity(home);
	}
}

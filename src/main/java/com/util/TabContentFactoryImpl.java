/*
 * Supplies tab content for a TabHost by returning a new blank View for every tag, so the tabs show
 * no content of their own.
 */
package com.util;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class TabContentFactoryImpl implements TabHost.TabContentFactory {
	private Context context;

	public TabContentFactoryImpl(Context local_context) {
		this.context = local_context;
	}

	@Override
	public View createTabContent(String tag) {
		View fakeView = new View(context);
		return fakeView;
	}
}

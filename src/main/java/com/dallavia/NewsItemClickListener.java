/*
 * Opens NewsView for one row. It passes the row's id, looked up in owner.newsIds by position and
 * turned into a String, along with the title and time captured when the row was built. It then
 * resets the press state to "up".
 */
package com.dallavia;

import android.content.Intent;
import android.view.View;

class NewsItemClickListener implements View.OnClickListener {
	final NewsListAdapter adapter;

	private final int position;
	private final String title;
	private final String time;

	NewsItemClickListener(NewsListAdapter adapter, int position, String title,
			String time) {
		this.adapter = adapter;
		this.position = position;
		this.title = title;
		this.time = time;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("newsID", ""
				+ this.adapter.owner.newsIds.get(position));
		intent.putExtra("newsTitle", title);
		intent.putExtra("newsTime", time);
		intent.setClass(this.adapter.owner.context, NewsView.class);
		adapter.owner.startActivity(intent);
		adapter.owner.setPressState("up");
	}
}

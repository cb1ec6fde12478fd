/*
 * Renders each Map in items as a title/time row with a button, and also serves as the touch
 * listener for that button. Clicks go to NewsItemClickListener. Touches drive a press-highlight
 * state kept in News fields: lastRefreshTime, the down point in pageIndex/pageSize, count, loaded
 * and refreshing. NewsCountdownTask and setPressState act on that state. setItems must run before
 * the list calls getCount.
 */
package com.dallavia;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class NewsListAdapter extends BaseAdapter implements View.OnTouchListener {
	final News owner;

	private ArrayList items;

	private LayoutInflater inflater;

	public NewsListAdapter(News news, Context context) {
		super();

		this.owner = news;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list reference is stored, not copied, so items appended later appear after
	 * notifyDataSetChanged.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View convertView2 = inflater.inflate(R.layout.news_item, null);
		TextView newsTitle = (TextView) convertView2
				.findViewById(R.id.news_title);
		TextView newsTime = (TextView) convertView2.findViewById(R.id.news_time);
		// Each item must be a Map holding String values under newstitle and newstime.
		String titleStr = (String) ((Map) items.get(position)).get("newstitle");
		String timeStr = (String) ((Map) items.get(position)).get("newstime");
		newsTitle.setText(titleStr);
		newsTime.setText(timeStr);
		Button button = (Button) convertView2.findViewById(R.id.new_button);
		button.setOnClickListener(new NewsItemClickListener(this, position,
				titleStr, timeStr));
		button.setOnTouchListener(this);
		return convertView2;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		String mouseMovingEventName;
		boolean handleOK = false;
		// Runs on the first touch only: it loads both icons with bounds set to their minimum size
		// and creates the shared NewsCountdownTask. hasMore records that this is done.
		if (!this.owner.hasMore) {
			this.owner.normalIcon = owner.context.getResources().getDrawable(
					R.drawable.user_home_line_icon);
			this.owner.pressedIcon = owner.context.getResources().getDrawable(
					R.drawable.user_home_line_icon_wight);
			this.owner.normalIcon.setBounds(0, 0, this.owner.normalIcon
					.getMinimumWidth(), this.owner.normalIcon
					.getMinimumHeight());
			this.owner.pressedIcon.setBounds(0, 0, this.owner.pressedIcon
					.getMinimumWidth(), this.owner.pressedIcon
					.getMinimumHeight());
			this.owner.hasMore = true;
			this.owner.refreshTask = new NewsCountdownTask(this);
		}
		mouseMovingEventName = "";
		int pointerX = (int) motionEvent.getX();
		int pointerY = (int) motionEvent.getY();
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mouseMovingEventName = "down";
			break;
		case MotionEvent.ACTION_UP:
			this.owner.loaded = true;
			// An up within 120 ms of the down is reported as "downQuickUp", which is before the
			// delayed "down" check has fired.
			if (System.currentTimeMillis() - this.owner.lastRefreshTime < 120L) {
				mouseMovingEventName = "downQuickUp";
			} else {
				mouseMovingEventName = "up";
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Sets refreshing once the pointer strays more than 20 px on either axis from the down
			// point. For example, a down at (100,50) and a move to (125,55) gives dx 25. Move
			// events pass an empty state name to setPressState.
			if (this.owner.refreshing
					|| (Math.abs(this.owner.pageIndex - pointerX) <= 20 && Math
							.abs(this.owner.pageSize - pointerY) <= 20)) {
				break;
			}
			this.owner.refreshing = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			this.owner.loaded = true;
			mouseMovingEventName = "cancel";
			// Only a cancel returns true. Every other action returns false, so the button's own
			// click handling still runs.
			handleOK = true;
			break;
		}
		this.owner.toggleButton = (Button) view;
		if (!mouseMovingEventName.equals("down")) {
			this.owner.setPressState(mouseMovingEventName);
		} else {
			// A down records the time and point, increments count and schedules the shared task
			// after 120 ms. Each run decrements count, so with two quick downs only the second run
			// reaches zero and applies "down".
			this.owner.lastRefreshTime = System.currentTimeMillis();
			this.owner.pageIndex = pointerX;
			this.owner.pageSize = pointerY;
			this.owner.count++;
			this.owner.loaded = false;
			this.owner.refreshing = false;
			new Handler().postDelayed(this.owner.refreshTask, 120L);
		}
		return handleOK;
	}
}

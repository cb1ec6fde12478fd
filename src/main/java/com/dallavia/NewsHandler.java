/*
 * Applies one page-load result to the News screen on the UI thread. Code 0 shows errorStr and then
 * sends back and finishes the screen. Codes 1 and 2 append the Collection in msg.obj to newsItems,
 * and code 1 also marks a load error. Any other code is treated as an empty page. Page 1 builds
 * the list, footer and adapter, and later pages extend the existing adapter. The loader thread is
 * interrupted after every message.
 */
package com.dallavia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.util.KeyEventSender;

import java.util.Collection;

class NewsHandler extends Handler {
	final News owner;

	NewsHandler(News news) {
		this.owner = news;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean hasRecord = false;
		boolean loadError = false;
		if (msg.what == 0) {
			Toast loadFailTip = Toast.makeText(owner.context, msg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
			loadFailTip.setGravity(Gravity.CENTER, 0, 0);
			loadFailTip.show();
			
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this.owner);
		} else if (msg.what == 1) {
			hasRecord = true;
			loadError = true;
		} else if (msg.what == 2) {
			hasRecord = true;
		}
		if (msg.what != 0) {
			if (hasRecord) {
				// On the first page the placeholder at index 0 is removed. The footer is inflated
				// only here, so later pages depend on moreButton and progressBar already being
				// set.
				if (this.owner.currentPage == 1) {
					LinearLayout progressBarParent = (LinearLayout) this.owner.findViewById(R.id.needRemoveProgressBarParentLayout);
					progressBarParent.removeViewAt(0);
					progressBarParent.setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);

					LayoutInflater moreButtonInflater = owner.getLayoutInflater();
					View moreButtonLayout = moreButtonInflater.inflate(R.layout.include_more_btn, this.owner.listView, false);
					owner.moreButton = (Button) moreButtonLayout.findViewById(R.id.more_btn_hongyuan);
					owner.progressBar = (ProgressBar) moreButtonLayout.findViewById(R.id.content_loading_ProgressBar);
					owner.moreButton.setText("更多+");
					//点击“更多按钮”事件绑定
					owner.moreButton.setOnClickListener(new NewsMoreClickListener(this));
					// The footer is added before setAdapter, the order older platform versions
					// require for list footers.
					owner.listView.addFooterView(moreButtonLayout);

					//加载内容
					owner.adapter = new NewsListAdapter(owner, owner.context);
					// The adapter holds the same newsItems list, so later pages only append to it
					// and call notifyDataSetChanged.
					owner.newsItems.addAll((Collection) msg.obj);
					owner.adapter.setItems(owner.newsItems);
					owner.listView.setAdapter(owner.adapter);
				} else {
					owner.newsItems.addAll((Collection) msg.obj);
					owner.adapter.setItems(owner.newsItems);
					owner.adapter.notifyDataSetChanged();

					owner.progressBar.setVisibility(View.GONE);
					owner.moreButton.setVisibility(View.VISIBLE);
				}
			} else {
				// On an empty first page the placeholder is replaced by the no-record view. Later
				// empty pages change nothing here.
				if (owner.currentPage == 1) {
					LinearLayout progressBarParent = (LinearLayout) this.owner.findViewById(R.id.needRemoveProgressBarParentLayout);
					progressBarParent.removeViewAt(0);

					LayoutInflater inflater = owner.getLayoutInflater();
					View noRecordHint = inflater.inflate(R.layout.include_no_record, progressBarParent, false);
					progressBarParent.addView(noRecordHint);
				}
			}

			// With a load error the more button is restored so the user can retry. Any other
			// result on a later page, including code 2 with records, shows the end text and
			// disables the button. A first page with records hides both footer views.
			if (loadError) {
				owner.progressBar.setVisibility(View.GONE);
				owner.moreButton.setVisibility(View.VISIBLE);
			} else if (owner.currentPage != 1) {
				owner.progressBar.setVisibility(View.GONE);
				owner.moreButton.setVisibility(View.VISIBLE);
				owner.moreButton.setText("没了~");
				owner.moreButton.setTextColor(Color.parseColor("#333333"));
				//禁用事件点击
				owner.moreButton.setEnabled(false);
			} else if (hasRecord) {
				owner.progressBar.setVisibility(View.GONE);
				owner.moreButton.setVisibility(View.GONE);
			}
		}
		// Runs for every code, including 0.
		owner.loadThread.interrupt();
		super.handleMessage(msg);
	}
}

/*
 * Builds the friend earnings list on the UI thread from HomeFriendLoadRunnable results. what 0
 * toasts errorStr; 1 means rows and possibly more pages; 2 means rows with no more pages; any
 * other value, such as the loader's 3, means no rows. Page 1 builds the header, adapter and
 * optional footer, while later pages append to the existing list. Every message ends by
 * interrupting loadThread.
 */
package com.dallavia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.util.CurrencyCalculator;

class HomeFriendHandler extends Handler {
	final HomeFriend homeFriend;

	HomeFriendHandler(HomeFriend homefriend) {
		super();
		homeFriend = homefriend;
	}

	public void handleMessage(Message msg) {
		boolean hasData = false;
		boolean moreResult = false;
		// 失败的话
		if (msg.what == 0) {
			Toast toast = Toast.makeText(homeFriend.context, msg.getData()
					.getString("errorStr"), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (msg.what == 1) {
			hasData = true;
			moreResult = true;
		} else if (msg.what == 2) {
			hasData = true;
		}
		// 不是失败的话
		if (msg.what != 0) {
			// 如果有数据的话
			if (hasData) {
				View view;
				// 如果是第1页
				if (homeFriend.pageNo == 1) {
					Button button = (Button) homeFriend.rootView
							.findViewById(R.id.focus_refreash_btn);
					// 8 is View.GONE: the refresh button is shown and wired only while it is still
					// hidden.
					if (button.getVisibility() == 8) {
						button.setVisibility(View.VISIBLE);
						button.setOnClickListener(new HomeFriendRefreshClickListener(
								this));
					}
					LinearLayout parentLayout = (LinearLayout) homeFriend.rootView
							.findViewById(R.id.needRemoveProgressBarParentLayout);
					// Removes the progress view at index 0 and hides its container so the list
					// takes its place.
					parentLayout.removeViewAt(0);
					parentLayout.setVisibility(View.GONE);
					homeFriend.listView.setVisibility(View.VISIBLE);
					// The adapter also uses helper to format every row, so helper must be set
					// before the list draws.
					homeFriend.helper = new CurrencyCalculator();
					homeFriend.switchImage.setVisibility(View.VISIBLE);
					homeFriend.switchImage.setOnClickListener(new HomeFriendToggleClickListener(
							this));
					view = homeFriend
							.getActivity()
							.getLayoutInflater()
							.inflate(
									com.dallavia.R.layout.home_friend_money_item,
									homeFriend.listView, false);
					TextView firend_money_log_left = (TextView) view
							.findViewById(com.dallavia.R.id.firend_money_log_left);
					TextView firend_money_log_right = (TextView) view
							.findViewById(com.dallavia.R.id.firend_money_log_right);
					firend_money_log_left.setText("\u9080\u8BF7 " + homeFriend.friendCount
							+ " \u4F4D\u597D\u53CB");
					firend_money_log_left.setTextColor(Color
							.parseColor("#ef382f"));
					firend_money_log_left.setTextSize(18F);
					// The total goes through helper.calculate with "0" and "add", so the helper's
					// result is shown instead of the raw server string.
					firend_money_log_right
							.setText("\u5171\u8D5A\uFFE5"
									+ homeFriend.helper.calculate(
											homeFriend.totalMoney, "0", "add"));
					firend_money_log_right.setTextColor(Color
							.parseColor("#ef382f"));
					firend_money_log_right.setTextSize(18F);
					homeFriend.listView.addHeaderView(view);
					homeFriend.moneyAdapter = new HomeFriendMoneyAdapter(homeFriend,
							homeFriend.context);

					// 获取新的结果
					ArrayList newList = (ArrayList) msg.obj;

					homeFriend.moneyList.addAll(newList);
					homeFriend.moneyAdapter.setItems(homeFriend.moneyList);
					homeFriend.listView.setAdapter(homeFriend.moneyAdapter);
					// 则说明有可能还有更多的数据
					if (homeFriend.moneyList.size() >= homeFriend.pageSize) {
						View actionBar = homeFriend
								.getActivity()
								.getLayoutInflater()
								.inflate(com.dallavia.R.layout.include_more_btn,
										homeFriend.listView, false);
						homeFriend.moreButton = (Button) actionBar
								.findViewById(com.dallavia.R.id.more_btn_hongyuan);
						homeFriend.loadProgress = (ProgressBar) actionBar
								.findViewById(com.dallavia.R.id.content_loading_ProgressBar);
						homeFriend.moreButton.setText("\u66F4\u591A+");
						homeFriend.moreButton
								.setOnClickListener(new HomeFriendMoreClickListener(
										this));
						homeFriend.listView.addFooterView(actionBar);
					}
				} else {
					// Later pages reuse the page-1 adapter, moreButton and loadProgress, which
					// must already exist.
					ArrayList newList = (ArrayList) msg.obj;
					homeFriend.moneyList.addAll(newList);
					homeFriend.moneyAdapter.setItems(homeFriend.moneyList);
					homeFriend.moneyAdapter.notifyDataSetChanged();
					homeFriend.loadProgress.setVisibility(View.GONE);
					homeFriend.moreButton.setVisibility(View.VISIBLE);
				}
			} else {
				// A reply with no rows changes the screen only on page 1: it sets the no-record
				// flag, hides the spinner and adds a no-record view with a retry button.
				if (homeFriend.pageNo == 1) {
					homeFriend.app.setNoRecord(true);
					LinearLayout layout = (LinearLayout) homeFriend.rootView
							.findViewById(com.dallavia.R.id.needRemoveProgressBarParentLayout);
					ProgressBar progressBar = (ProgressBar) layout.getChildAt(0);
					progressBar.setVisibility(View.GONE);
					View view = (View) homeFriend
							.getActivity()
							.getLayoutInflater()
							.inflate(com.dallavia.R.layout.include_no_record,
									layout, false);
					TextView text = (TextView) view
							.findViewById(com.dallavia.R.id.no_record_text);
					text.setText("\u53EA\u6709\u901A\u8FC7\u624B\u673A\u9A8C\u8BC1\u7684\u597D\u53CB\u624D\u4F1A\u663E\u793A\u54E6~");
					Button refresh = (Button) view
							.findViewById(com.dallavia.R.id.no_record_refresh);
					refresh.setVisibility(View.VISIBLE);
					refresh.setOnClickListener(new HomeFriendRetryClickListener(
							this));
					layout.addView(view);
					homeFriend.tipsText.setVisibility(View.VISIBLE);
				}
			}
			// With more pages possible, the button is shown again; on page 1 only when the footer
			// was created.
			if (moreResult) {
				if (homeFriend.pageNo == 1) {
					if (homeFriend.moneyList.size() >= homeFriend.pageSize) {
						homeFriend.loadProgress.setVisibility(View.GONE);
						homeFriend.moreButton.setVisibility(View.VISIBLE);
					}
				} else {
					homeFriend.loadProgress.setVisibility(View.GONE);
					homeFriend.moreButton.setVisibility(View.VISIBLE);
				}
			} else {
				// With no more pages, a later page turns the button into a disabled grey end
				// marker, while a full page 1 hides the footer's button and spinner.
				if (homeFriend.pageNo != 1) {
					homeFriend.loadProgress.setVisibility(View.GONE);
					homeFriend.moreButton.setVisibility(View.VISIBLE);
					homeFriend.moreButton.setText("\u6CA1\u4E86~");
					homeFriend.moreButton.setTextColor(Color
							.parseColor("#333333"));
					homeFriend.moreButton.setEnabled(false);
				} else if (hasData) {
					if (homeFriend.moneyList.size() >= homeFriend.pageSize) {
						homeFriend.loadProgress.setVisibility(View.GONE);
						homeFriend.moreButton.setVisibility(View.GONE);
					}
				}
			}
		}

		if (homeFriend.loadThread != null)
			homeFriend.loadThread.interrupt();
		super.handleMessage(msg);
	}

}

/*
 * List adapter for friend earnings rows, where each item is a map holding money and phone, shown
 * as a masked phone and a formatted amount. setItems must be called before the list asks for
 * getCount.
 */
package com.dallavia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

// 好友推荐收益列表适配器
class HomeFriendMoneyAdapter extends BaseAdapter {
	final HomeFriend homeFriend;
	private LayoutInflater inflater;
	private ArrayList items;

	public HomeFriendMoneyAdapter(HomeFriend friend, Context context) {
		super();
		homeFriend = friend;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList arraylist) {
		items = arraylist;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		view = inflater.inflate(R.layout.home_friend_money_item, null);
		TextView textview = (TextView) view
				.findViewById(R.id.firend_money_log_left);
		TextView textview1 = (TextView) view
				.findViewById(R.id.firend_money_log_right);
		final String money = (String) ((Map) items.get(i)).get("money");
		final String phone = (String) ((Map) items.get(i)).get("phone");
		// Keeps the first 3 characters and everything from index 7, so 12345678901 becomes
		// 123****8901; a phone shorter than 7 characters throws.
		textview.setText(phone.substring(0, 3) + "****" + phone.substring(7));
		String s = "";
		// An empty money string shows 0.00; any other value goes through HomeFriend's helper,
		// which must already be set.
		if (!money.equals("")) {
			s = homeFriend.helper.calculate(money, "0", "add");
		} else {
			s = "0.00";
		}
		textview1.setText("\uFFE5" + s);
		return view;
	}
}

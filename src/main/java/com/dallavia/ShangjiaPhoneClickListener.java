/*
 * Opens the phone dialer with the merchant's number filled in. ACTION_DIAL only shows the number,
 * and the user places the call.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

// 商家电话图标：拨打商家电话
class ShangjiaPhoneClickListener implements View.OnClickListener {
	final Handler handler;
	private final String phone;

	ShangjiaPhoneClickListener(Handler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
	}

	public void onClick(View v) {
		// For the number 02088886666 the data URI is tel:02088886666. The number is the raw string
		// given to the constructor.
		v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}

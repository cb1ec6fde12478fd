/*
 * Click listener that opens a messaging app through ACTION_SENDTO with a fixed recipient and a
 * prefilled body. The user still sends the message from that app.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RegisterOkSmsClickListener implements View.OnClickListener {
	final RegisterOk registerOk;

	RegisterOkSmsClickListener(RegisterOk registerOk) {
		this.registerOk = registerOk;
	}

	public void onClick(View v) {
		Uri smsUri = Uri.parse("smsto:10000000000");
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		smsIntent.putExtra("sms_body", "注册星光app会员");
		this.registerOk.startActivity(smsIntent);
	}
}

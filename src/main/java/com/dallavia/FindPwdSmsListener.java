/*
 * Opens the SMS composer through an ACTION_SENDTO intent with an smsto URI for a fixed number and
 * a preset sms_body text.
 */
package com.dallavia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FindPwdSmsListener implements View.OnClickListener {
	final FindPwd findPwd;

	FindPwdSmsListener(FindPwd findpwd) {
		findPwd = findpwd;
	}

	public void onClick(View v) {
		Uri uri = Uri.parse("smsto:10000000000");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", "忘记示例app密码");
		findPwd.startActivity(it);
	}
}

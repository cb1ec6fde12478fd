// Stand-in for the Baidu Frontia social share service: WeChat isn't there, so it hands the text to
// Android's share chooser and tells the listener whether a sharing app could be started.
package com.baidu.frontia.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class FrontiaSocialShare {
	public void share(Activity activity, String text, FrontiaSocialShareListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		try {
			activity.startActivity(Intent.createChooser(send, null));
			listener.onSuccess();
		} catch (ActivityNotFoundException e) {
			listener.onFailure(-1, e.getMessage());
		}
	}
}

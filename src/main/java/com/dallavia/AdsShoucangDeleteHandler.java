/*
 * Turns the result code from a favourite-deletion worker into a centred short toast on the main
 * thread, then interrupts the owner's delete thread.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class AdsShoucangDeleteHandler extends Handler {
	final AdsShoucang owner;

	AdsShoucangDeleteHandler(AdsShoucang shoucang) {
		this.owner = shoucang;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Code 1 is success and 2 is failure. Code 3 shows the server's text, carried in the
		// message Bundle under errorStr. Any other code shows nothing.
		switch (msg.what) {
		case 1:
			Toast successToast = Toast.makeText(owner.context, "删除成功~", Toast.LENGTH_SHORT);
			successToast.setGravity(Gravity.CENTER, 0, 0);
			successToast.show();
			break;
		case 2:
			Toast failToast = Toast.makeText(owner.context, "删除失败，请重试~", Toast.LENGTH_SHORT);
			failToast.setGravity(Gravity.CENTER, 0, 0);
			failToast.show();
			break;
		case 3:
			Toast errorToast = Toast.makeText(owner.context, msg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
			errorToast.setGravity(Gravity.CENTER, 0, 0);
			errorToast.show();
			break;
		default:
			break;
		}
		// Runs after every branch, the default one included, so the worker is interrupted whatever
		// code arrived.
		owner.deleteThread.interrupt();
		super.handleMessage(msg);
	}

}

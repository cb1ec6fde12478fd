package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Handles RegisterSubmitTask's result on the UI thread, but only while the progress dialog is
 * showing, so a reply that arrives after the dialog was dismissed with back is ignored. What 0
 * toasts the server's errorStr and what 3 toasts a timeout; both re-enable the register button.
 * What 999 opens UpdateApp, and what 1 opens RegisterOk and finishes.
 */
class RegisterResultHandler extends Handler {
	final Register register;

	RegisterResultHandler(Register register) {
		this.register = register;
	}

	public void handleMessage(Message msg) {
		if (this.register.dialog.isShowing()) {
			this.register.dialog.dismiss();
			switch (msg.what) {
			default:
				break;
			case 0:
				this.register.regist_but.setEnabled(true);
				String errorStr = msg.getData().getString("errorStr");
				Toast errorToast = Toast.makeText(this.register.context, errorStr,
						Toast.LENGTH_SHORT);
				errorToast.setGravity(Gravity.CENTER, 0, 0);
				errorToast.show();
				break;
			case 999:
				// the server demands an app update
				Intent updateIntent = new Intent();
				updateIntent.putExtra("updateType", "focueUpdate");
				updateIntent.setClass(this.register.context, UpdateApp.class);
				this.register.startActivity(updateIntent);
				this.register.finish();
				break;
			case 3:
				this.register.regist_but.setEnabled(true);
				Toast timeoutToast = Toast.makeText(this.register.context, "请求超时，请重试",
						Toast.LENGTH_SHORT);
				timeoutToast.setGravity(Gravity.CENTER, 0, 0);
				timeoutToast.show();
				break;
			case 1:
				Intent okIntent = new Intent();
				okIntent.putExtra("fromActivity", "regist");
				okIntent.setClass(this.register.context, RegisterOk.class);
				this.register.startActivity(okIntent);
				this.register.finish();
			}

			// Cleared for every handled code; RegisterSubmitTask posts only while this flag is
			// true.
			this.register.nowregist = false;
			this.register.thread_regiest.interrupt();
			super.handleMessage(msg);
		}
	}
}

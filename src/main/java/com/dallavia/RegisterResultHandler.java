package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterResultHandler extends Handler {
	final Register register;

	RegisterResultHandler(Register paramRegister) {
		this.register = paramRegister;
	}

	public void handleMessage(Message paramMessage) {
		if (this.register.dialog.isShowing()) {
			this.register.dialog.dismiss();
			switch (paramMessage.what) {
			default:
				break;
			case 0:
				this.register.regist_but.setEnabled(true);
				String str = paramMessage.getData().getString("errorStr");
				Toast localToast2 = Toast.makeText(this.register.context, str,
						Toast.LENGTH_SHORT);
				localToast2.setGravity(17, 0, 0);
				localToast2.show();
				break;
			case 999:
				// the server demands an app update
				Intent localIntent4 = new Intent();
				localIntent4.putExtra("updateType", "focueUpdate");
				localIntent4.setClass(this.register.context, UpdateApp.class);
				this.register.startActivity(localIntent4);
				this.register.finish();
				break;
			case 3:
				this.register.regist_but.setEnabled(true);
				Toast localToast1 = Toast.makeText(this.register.context, "请求超时，请重试",
						Toast.LENGTH_SHORT);
				localToast1.setGravity(17, 0, 0);
				localToast1.show();
				break;
			case 1:
				Intent localIntent3 = new Intent();
				localIntent3.putExtra("fromActivity", "regist");
				localIntent3.setClass(this.register.context, RegisterOk.class);
				this.register.startActivity(localIntent3);
				this.register.finish();
			}

			this.register.nowregist = false;
			this.register.thread_regiest.interrupt();
			super.handleMessage(paramMessage);
		}
	}
}

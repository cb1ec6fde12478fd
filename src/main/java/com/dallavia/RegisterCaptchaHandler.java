/*
 * Drives the register screen's captcha on the UI thread. What 1 from RegisterConfirmTask starts
 * CaptchaImageLoader, and what 2 decodes that loader's bytes into yzmImageView. What 0 from either
 * one shows a failure toast.
 */
package com.dallavia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class RegisterCaptchaHandler extends Handler {
	final Register register;

	RegisterCaptchaHandler(Register register) {
		this.register = register;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			this.register.showToast("验证码请求失败，请稍后重试");
			break;
		case 1:
			// captcha session created, now fetch its image
			this.register.captchaImageThread = new Thread(new CaptchaImageLoader(this.register));
			this.register.captchaImageThread.start();
			break;
		case 2:
			byte[] imageBytes = (byte[]) msg.obj;
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
			this.register.yzmImageView.setImageBitmap(bitmap);
		}
		// Runs for every message code.
		this.register.thread_get_yzm.interrupt();
		super.handleMessage(msg);
	}
}

package com.dallavia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class RegisterCaptchaHandler extends Handler {
	final Register register;

	RegisterCaptchaHandler(Register paramRegister) {
		this.register = paramRegister;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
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
			byte[] arrayOfByte = (byte[]) ((byte[]) paramMessage.obj);
			Bitmap localBitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0,
					arrayOfByte.length);
			this.register.yzmImageView.setImageBitmap(localBitmap);
		}
		this.register.thread_get_yzm.interrupt();
		super.handleMessage(paramMessage);
	}
}

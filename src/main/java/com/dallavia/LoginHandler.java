/*
 * Runs on the thread it is bound to and turns the result code sent by LoginRequestTask into UI
 * actions. Code 1 opens Home. Codes 0 and 3 re-enable the login button and show a toast. Code 888
 * opens RegisterOk. Code 999 opens UpdateApp with a forced-update flag. Every navigation finishes
 * the Login screen.
 */
package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class LoginHandler extends Handler {
	final Login owner;

	LoginHandler(Login login) {
		this.owner = login;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message that arrives after the loading dialog is closed is ignored entirely. Each
		// shown dialog therefore gets at most one result handled.
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
			switch (msg.what) {
			case 1:
				//登录成功，则跳转页面
				Intent intent = new Intent(owner.loginContext, Home.class);
				owner.startActivity(intent);
				
				//销毁当前页面
				owner.finish();
				break;
			case 0:
				//登录失败，提示错误信息
				owner.loginButton.setEnabled(true);
				// For code 0 the toast text comes from the errorStr entry in the message bundle,
				// which LoginRequestTask fills.
				Toast tipBubble = Toast.makeText(owner.loginContext, msg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
				tipBubble.setGravity(Gravity.CENTER, 0, 0);
				tipBubble.show();
				break;
			case 888:
				//该手机号码未验证跳转到验证手机的页面
				Intent goRegOKIntent = new Intent();
				goRegOKIntent.putExtra("fromActivity", "login");
				goRegOKIntent.setClass(owner.loginContext, RegisterOk.class);
				owner.startActivity(goRegOKIntent);
				
				//销毁当前页面
				owner.finish();
				break;
			case 999:
				//版本更新，跳转到更新页面
				Intent updateIntent = new Intent();
				updateIntent.putExtra("updateType", "focueUpdate");
				updateIntent.setClass(owner.loginContext, UpdateApp.class);
				owner.startActivity(updateIntent);
				
				//销毁当前页面
				owner.finish();
				break;
			case 3:
				//请求超时，提示稍后再试
				owner.loginButton.setEnabled(true);
				Toast timeoutToast = Toast.makeText(owner.loginContext, "请求超时，请重试", Toast.LENGTH_SHORT);
				timeoutToast.setGravity(Gravity.CENTER, 0, 0);
				timeoutToast.show();
				break;
			default:
				break;
			}
			// Runs for every handled code, unknown ones included: it clears loggingIn and
			// interrupts the worker thread.
			owner.loggingIn = false;
			owner.loginThread.interrupt();
			super.handleMessage(msg);
		}
	}
}

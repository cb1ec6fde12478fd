/*
 * Injects a key press off the main thread, then finishes the given Activity.
 */
package com.util;

import android.app.Activity;

/**发送特定类型的命令并结束宿主Activity*/
public class KeyEventSender{
	//发送特定类型的按键事件
	public static void sendKeyAndFinish(final int keyCode,final Activity hostingActivity) {
		new KeyEventThread(keyCode,hostingActivity).start();
	}
}

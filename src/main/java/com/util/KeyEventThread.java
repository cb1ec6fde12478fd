/*
 * Sends one key down and up through Instrumentation, then finishes the activity; any exception is
 * swallowed, leaving the activity open.
 */
package com.util;

import android.app.Activity;
import android.app.Instrumentation;

class KeyEventThread extends Thread{
	private final int keyCode;
	private final Activity activity;
	
	KeyEventThread(int injectKeyCode,Activity hostingActivity){
		keyCode =  injectKeyCode;
		activity = hostingActivity;
	}
	
	@Override
	public void run(){
		try{
			new Instrumentation().sendKeyDownUpSync(keyCode);
			activity.finish();
		}
		catch(Exception e){
		}
	}
}

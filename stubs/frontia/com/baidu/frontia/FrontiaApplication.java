// Stand-in for the Baidu Frontia SDK's Application base class: a plain Application.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void initFrontiaApplication(Context context) {
	}
}

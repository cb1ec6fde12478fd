/*
 * Splash screen. On a device it schedules SplashRedirect to run 1200 ms later and sets up
 * statistics. On an emulator whose model is "sdk" or "SDK" it does neither and stays on the splash
 * layout.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaStatistics;
import com.baidu.mobstat.SendStrategyEnum;

public class Start extends Activity {
	final Context context = this;
	private FrontiaStatistics statistics;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		String phoneDevice = Build.MODEL;
		// 模拟器上不跳转也不初始化统计
		if(!phoneDevice.equals("sdk") && !phoneDevice.equals("SDK")){
			Handler handler = new Handler();
			handler.postDelayed(new SplashRedirect(this), 1200);
			
			boolean ret = Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
			// statistics is set only when init succeeds. It stays null on the emulator or after a
			// failed init, which is why onPause and onResume check it.
			if(ret){
				  statistics = Frontia.getStatistics();
				  statistics.setAppDistributionChannel("dallavia");
				  statistics.setSessionTimeout(10*60);
				  statistics.enableExceptionLog();
				  statistics.setReportId("YOUR_REPORT_ID");
				  statistics.start(SendStrategyEnum.SET_TIME_INTERVAL,10,10,true);
				  }

		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 页面结束
		if (statistics != null) statistics.pageviewEnd(this, "Start");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面开始
		if (statistics != null) statistics.pageviewStart(this, "Start");
	}
}

// Stand-in for the Baidu Frontia SDK entry point (not served by any registry): keeps the
// statistics object that the app's screens report page views to, and hands out the share service.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaStatistics;

public class Frontia {
	private static final FrontiaStatistics statistics = new FrontiaStatistics();

	public static boolean init(Context context, String apiKey) {
		return true;
	}

	public static FrontiaSocialShare getSocialShare() {
		return new FrontiaSocialShare();
	}

	public static FrontiaStatistics getStatistics() {
		return statistics;
	}
}

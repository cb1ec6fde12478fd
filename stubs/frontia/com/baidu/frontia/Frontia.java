// Stand-in for the Baidu Frontia SDK entry point (not served by any registry): keeps the
// statistics object that the app's screens report page views to.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaStatistics;

public class Frontia {
	private static FrontiaStatistics statistics;

	public static boolean init(Context context, String apiKey) {
		if (statistics == null) {
			statistics = new FrontiaStatistics(context, apiKey);
		}
		return true;
	}

	public static FrontiaStatistics getStatistics() {
		return statistics;
	}
}

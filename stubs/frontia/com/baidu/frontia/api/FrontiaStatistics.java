// Stand-in for the Baidu Frontia statistics service: it takes the app's settings and page views
// and sends nothing.
package com.baidu.frontia.api;

import com.baidu.mobstat.SendStrategyEnum;

public class FrontiaStatistics {
	public void setAppDistributionChannel(String channel) {
	}

	public void setSessionTimeout(int seconds) {
	}

	public void enableExceptionLog() {
	}

	public void setReportId(String reportId) {
	}

	public void start(SendStrategyEnum strategy, int initialDelay, int interval, boolean onlyWifi) {
	}

	public void pageviewStart(Object page, String name) {
	}

	public void pageviewEnd(Object page, String name) {
	}
}

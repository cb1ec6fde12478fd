// Stand-in for the Baidu Frontia statistics service: records its settings and the page views
// locally and sends nothing.
package com.baidu.frontia.api;

import com.baidu.mobstat.SendStrategyEnum;

import java.util.HashMap;
import java.util.Map;

public class FrontiaStatistics {
	String channel;
	String reportId;
	int sessionTimeout;
	boolean exceptionLog;
	boolean started;
	final Map<String, Integer> openPages = new HashMap<String, Integer>();

	public void setAppDistributionChannel(String channel) {
		this.channel = channel;
	}

	public void setSessionTimeout(int seconds) {
		this.sessionTimeout = seconds;
	}

	public void enableExceptionLog() {
		this.exceptionLog = true;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void start(SendStrategyEnum strategy, int initialDelay, int interval, boolean onlyWifi) {
		this.started = true;
	}

	public void pageviewStart(Object page, String name) {
		Integer n = openPages.get(name);
		openPages.put(name, n == null ? 1 : n + 1);
	}

	public void pageviewEnd(Object page, String name) {
		Integer n = openPages.get(name);
		if (n != null && n > 0) {
			openPages.put(name, n - 1);
		}
	}
}

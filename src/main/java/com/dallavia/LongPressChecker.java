/*
 * Runs 120 ms after each touch-down. It decrements the pending count and reports down only when
 * this is the last pending check and no up, cancel or move has been recorded.
 */
package com.dallavia;

class LongPressChecker implements Runnable {
	
	final ChoujiangLogAdapter adapter;
	
	LongPressChecker( ChoujiangLogAdapter adapter ) {
		this.adapter = adapter;
	}
	@Override
	public void run() {
		adapter.log.logCount--;
		if ( adapter.log.logCount <= 0 ) {
			if( !adapter.log.loading && !adapter.log.hasMore ) {
	    		adapter.log.updateTouchState("down");
			}
		}
	}

}

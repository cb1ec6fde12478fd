/*
 * When a row's date button is clicked, this opens ChoujiangLogView with that row's ymd string as
 * an extra. It then passes up to ChoujiangLog.updateTouchState.
 */
package com.dallavia;

import android.content.Intent;
import android.view.View;

class LogItemClickListener implements View.OnClickListener {

	private final String ymd;
	final ChoujiangLogAdapter adapter;
	
	LogItemClickListener( ChoujiangLogAdapter adapter, String ymd ) {
		this.adapter = adapter;
		this.ymd = ymd;
		
		
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ymd", ymd);
		intent.setClass(adapter.log.context, ChoujiangLogView.class);
		adapter.log.startActivity(intent);
		adapter.log.updateTouchState("up");
	} 

}

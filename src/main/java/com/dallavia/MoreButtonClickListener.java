/*
 * Loads the next log page. It swaps the footer button for the progress bar, raises pageIndex and
 * starts a new ChoujiangLogLoadTask thread, whose result reaches ChoujiangLogHandler.
 */
package com.dallavia;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {

	final ChoujiangLogHandler handler;
	
	MoreButtonClickListener( ChoujiangLogHandler handler ) {
		this.handler = handler;
	}
	@Override
	public void onClick(View v) {
		handler.log.moreButton.setVisibility(View.GONE);
		handler.log.progressBar.setVisibility(View.VISIBLE);
		
		// pageIndex is raised before the thread starts because the task reads it when building the
		// request.
		handler.log.pageIndex++;
		// 开子线程跑
		handler.log.workerThread = new Thread( new ChoujiangLogLoadTask(handler.log) );
		handler.log.workerThread.start();
	}

}

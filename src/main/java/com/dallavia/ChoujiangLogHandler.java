/*
 * Applies ChoujiangLogLoadTask results on the UI thread. Code 0 shows the error and leaves the
 * screen through a back key. Code 1 means more pages follow, 2 a last page with rows, and any
 * other code no rows. On page 1 it replaces the progress area with the list and a footer, or with
 * a no-record view. On later pages it appends rows and, when there is no next page, disables the
 * footer button. Each message ends by interrupting workerThread.
 */
package com.dallavia;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import com.util.KeyEventSender;

class ChoujiangLogHandler extends Handler {

	final ChoujiangLog log;
	
	ChoujiangLogHandler( ChoujiangLog log ) {
		this.log = log;
	}
	
	@Override
	public void handleMessage(Message logMsg) {
		
		
		boolean isLoadFull = false;
		boolean isNewData = false;
		
		if(logMsg.what == 0){	
			
			Toast toast = Toast.makeText(log.context, logMsg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,log);
		} else if(logMsg.what == 1){
			
			isLoadFull = true;
			
			isNewData = true;
		} else if(logMsg.what == 2){
			
			isNewData = true;
		}

		if (logMsg.what != 0) {
			
			if(isNewData){
					
				//第一次加载记录
				if(log.pageIndex == 1 ){
			        // The first-page progress indicator must be child 0 of this layout; it is
			        // removed only on page 1.
			        LinearLayout parentLayout = (LinearLayout)log.findViewById(R.id.needRemoveProgressBarParentLayout);
			        parentLayout.removeViewAt(0);
			        parentLayout.setVisibility(View.GONE);

			        log.listView.setVisibility(View.VISIBLE);
					
					/**
					 * 分页加载设置按钮
					 * */
					Context context = log.context;
					LayoutInflater mInflater = log.getLayoutInflater();
					// The footer is inflated without attaching and is added before setAdapter,
					// which older ListView versions require.
					View view = mInflater.inflate(R.layout.include_more_btn, log.listView, false);
	
					log.moreButton = (Button) view.findViewById(R.id.more_btn_hongyuan);
					log.progressBar = (ProgressBar) view.findViewById(R.id.content_loading_ProgressBar);
				      
					log.moreButton.setText("更多+");
					log.moreButton.setOnClickListener(new MoreButtonClickListener(this));

					log.listView.addFooterView(view);
					
					log.logAdapter = new ChoujiangLogAdapter(log, context);
					// records collects rows from every page. The task sets obj only for status ok,
					// so codes 1 and 2 always carry a list.
					log.records.addAll((ArrayList<Map<String, String>>) logMsg.obj);
					log.logAdapter.setList(log.records);
					log.listView.setAdapter(log.logAdapter);	
				} else {
					
					log.records.addAll((ArrayList<Map<String, String>>) logMsg.obj);
					log.logAdapter.setList(log.records);
					log.logAdapter.notifyDataSetChanged();
					log.progressBar.setVisibility(View.GONE);
					log.moreButton.setVisibility(View.VISIBLE);
				}
			} else {
				if(log.pageIndex == 1 ){
			        LinearLayout parentLayout = (LinearLayout)log.findViewById(R.id.needRemoveProgressBarParentLayout);
			        parentLayout.removeViewAt(0);

			        View noRecordView = log.getLayoutInflater().inflate(R.layout.include_no_record, parentLayout, false);
			        parentLayout.addView(noRecordView);
				} 
			}
			// With more pages the footer button comes back for the next click. A later page
			// without a next one keeps the button visible but disabled with the done text. A first
			// page without a next one hides the footer entirely.
			if(isLoadFull) {
				log.progressBar.setVisibility(View.GONE);
				log.moreButton.setVisibility(View.VISIBLE);
			}else if(log.pageIndex != 1){
				log.progressBar.setVisibility(View.GONE);
				log.moreButton.setVisibility(View.VISIBLE);
				log.moreButton.setText("没了~");
				log.moreButton.setTextColor(Color.parseColor("#333333"));
				log.moreButton.setEnabled(false);
			} else if(isNewData){
				log.progressBar.setVisibility(View.GONE);
				log.moreButton.setVisibility(View.GONE);
			}
		}		
		
		// 这是异步线程
		log.workerThread.interrupt();
		
		super.handleMessage(logMsg);
	}
}

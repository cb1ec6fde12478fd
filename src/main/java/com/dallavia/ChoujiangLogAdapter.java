/*
 * Feeds the draw-log list: each row shows a count and a date button built from a six-digit ymd
 * string. onTouch is a manual press detector built on fields of the shared ChoujiangLog. A down
 * stores the time and position and schedules a LongPressChecker after 120 ms; a move beyond 20 px
 * flags the gesture as moved; up or cancel mark it finished, so the delayed check does nothing.
 * State labels go to ChoujiangLog.updateTouchState.
 */
package com.dallavia;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 此类继承 BaseAdapter 并且给每个item 设置了OnTouchListenner
 * 作用是显示每个item，并且能够长按
 */
class ChoujiangLogAdapter extends BaseAdapter implements View.OnTouchListener {

	/**
	 * Each element is a Map with string values under log_ymd and log_nums. setList must run before
	 * the list is shown, because getCount reads it directly.
	 */
	private ArrayList list;
	private LayoutInflater inflater;

	final ChoujiangLog log;
	
	public ChoujiangLogAdapter(ChoujiangLog log, Context context) {
		this.log = log;
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * 此函数显示列表控件 每行
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is overwritten, so rows are never
		// reused.
		convertView = inflater.inflate(R.layout.choujiang_log_item, null);
		String ymd = (String) ( (Map)list.get(position) ).get("log_ymd");
		String nums = (String) ( (Map)list.get(position) ).get("log_nums");
		TextView ensureText = (TextView) convertView.findViewById(R.id.choujiang_times);
		ensureText.setText(nums + "次");
		
		Button log_button = (Button) convertView.findViewById(R.id.new_button);
		// The first two characters get a 20 prefix as the year, the next two are the month and the
		// rest the day. A string shorter than four characters throws here.
		log_button.setText("20"+ymd.substring(0, 2) + "/" + ymd.substring(2, 4) + "/" + ymd.substring(4));
		log_button.setOnClickListener( new LogItemClickListener(this, ymd) );
		log_button.setOnTouchListener(this);
		return convertView;
	}
	
	public boolean onTouch(View view, MotionEvent event) {
		
		// The icons and the checker runnable are created on the first touch and then reused;
		// loaded guards this.
		if(!log.loaded){

			log.normalIcon = log.context.getResources().getDrawable(R.drawable.user_home_line_icon);
			
			log.pressedIcon = log.context.getResources().getDrawable(R.drawable.user_home_line_icon_wight);
			
			log.normalIcon.setBounds(0, 0, log.normalIcon.getMinimumWidth(), log.normalIcon.getMinimumHeight());
			log.pressedIcon.setBounds(0, 0, log.pressedIcon.getMinimumWidth(), log.pressedIcon.getMinimumHeight());
	        log.loaded = true;
	        
	        log.refreshRunnable = new LongPressChecker(this);
		}
		
		boolean handled = false;
		int x = (int) event.getX();
	    int y = (int) event.getY();
	    String stateLabel = "";
	    switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	        	stateLabel = "down";
	            break;
	        }
	        case MotionEvent.ACTION_UP: {
	        	
	        	log.loading = true;
	        	long now = System.currentTimeMillis();
	        	// An up within 120 ms of the down counts as a quick tap: a down at t and an up at
	        	// t+80 gives downQuickUp.
	        	if(now - log.timestamp < 120){
	        		stateLabel = "downQuickUp";
	        	} else {
	        		stateLabel = "up";
	        	}
	            break;
	        }
	        case MotionEvent.ACTION_CANCEL: {
	            stateLabel = "cancel";
	            log.loading = true;
	            handled = true;
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {

	        	// Once movement is flagged it stays set until the next down resets hasMore.
	        	if( log.hasMore ){
	        		break;
	        	}
	        	// size 绝对值20 ，大于就是移，小于就是点击
	        	if(	Math.abs(log.pageSize - x) > 20 || 
	        		Math.abs(log.totalPages - y) > 20 ){
	        		// pageSize and totalPages hold the down coordinates here, and each axis is
	        		// checked separately: moving x from 100 to 125 exceeds 20 and flags movement.
	        		log.hasMore = true;
	        	}
	        	stateLabel = "";
	        	break;
	        }
	    }
	    

	    log.logButton = (Button)view;
	    // Every action except down is forwarded, including a move with an empty label.
	    if(!stateLabel.equals("down")){
	    	log.updateTouchState(stateLabel);
	    } else {
        	log.timestamp = System.currentTimeMillis();
        	log.pageSize = x;
        	log.totalPages = y;
        	// logCount counts pending delayed checks, so after several quick downs only the last
        	// scheduled check can act.
        	log.logCount ++;
        	
	        // 延时长按事件检测
	        log.loading = false;
	        log.hasMore = false;
	        // After 120 ms the checker reports down only if no up, cancel or flagged move happened
	        // in the meantime.
	        new Handler().postDelayed(log.refreshRunnable, 120);
        }
	    // Only cancel returns true, so down and up still reach the button's own click handling.
	    return handled;
	}
}

/*
 * Shows the news list screen. On creation it loads the layout and checks the network type; a
 * result of -1 shows the no-network toast and leaves through a simulated back key. Otherwise it
 * wires the back button, finds the ListView, creates a NewsHandler bound to this activity, and
 * starts a thread running NewsLoader. setPressState restyles the row around toggleButton between a
 * grey normal look and a red pressed look. Pause and resume report the page view under "News" to
 * Frontia statistics.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.NetworkHelper;
import com.baidu.frontia.Frontia;
import com.selnotro.UserPrefs;
import com.util.HttpPostClient;
import com.util.KeyEventSender;

import java.util.ArrayList;
import java.util.List;

//资讯列表
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class News  extends Activity implements OnClickListener{
	
	ArrayList newsItems = new ArrayList();
	List titles = new ArrayList();
	List postTimes = new ArrayList();
	List newsIds = new ArrayList();
	Handler handler;
	NewsListAdapter adapter = null;
	
	ListView listView;
	
	ProgressBar progressBar;
	Button moreButton;
	
	int count ;
	int pageIndex; 
	int pageSize; 
	
	boolean hasMore = false;
	Context context = this;
	
	int currentPage = 1;
	String appVersion = "";
	String inviteCode = "";
	
	Thread loadThread;
	
	HttpPostClient httpClient;
	
	UserPrefs config;
	
	boolean refreshing;
	long lastRefreshTime;
	
	Runnable refreshTask;
	
	Button toggleButton;
	
	Drawable normalIcon;
	Drawable pressedIcon;
	
	boolean loaded;
	
	// Switches the toggle button's row between its normal and pressed look
	final void setPressState( String state)
	{						
		
		// Assumes toggleButton is non-null and sits in a RelativeLayout whose child 0 is a
		// TextView and child 1 is a LinearLayout holding two TextViews; any other layout throws
		// ClassCastException.
		RelativeLayout p = (RelativeLayout)toggleButton.getParent();		
		
		TextView tv1 = (TextView)p.getChildAt(0);
		LinearLayout lay = (LinearLayout)p.getChildAt(1);
				
		TextView tv2 = (TextView)lay.getChildAt(0);
		TextView tv3 = (TextView)lay.getChildAt(1);		
		
		
		// "up" or "cancel" restores the normal look and "down" or "downQuickUp" applies the red
		// one. Any other string changes nothing, and a null state throws NullPointerException.
		if(state.equals("up") || state.equals("cancel") )
		{
			p.setBackgroundResource(R.drawable.input_bg_normal);
			tv1.setTextColor(Color.parseColor("#707070"));
			tv3.setTextColor(Color.parseColor("#707070"));
			tv2.setBackgroundResource(R.drawable.shizhong);			
								
			// setCompoundDrawables draws with the drawable's existing bounds, so normalIcon and
			// pressedIcon need setBounds applied before they can show.
			toggleButton.setCompoundDrawables(null, null, normalIcon, null);		
			
		}
		else  if(state.equals("down") || state.equals("downQuickUp") )
		{			
				p.setBackgroundResource(R.drawable.input_bg_red);
				tv1.setTextColor(Color.parseColor("#ffffff"));			
				tv3.setTextColor(Color.parseColor("#ffffff"));				
				tv2.setBackgroundResource(R.drawable.shizhong_baise);			
						
				toggleButton.setCompoundDrawables(null, null, pressedIcon, null);							
		}
	
	}
	
	
	
	

	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
			case R.id.my_titleBar_btn_back:				
					KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,this);
				break;
		}
		
	}

	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news);
        
        NetworkHelper  networkHelper = new NetworkHelper();

        if(networkHelper.getNetworkType(context) == -1){
        	
        	networkHelper.showNoNetworkToast(context);
        	// onCreate returns here without setting listView, handler or loadThread, so they stay
        	// null while the activity finishes.
        	KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,this);
        }else{
        			
        	Button backButton = (Button)findViewById(R.id.my_titleBar_btn_back);
    		backButton.setOnClickListener(this);
    		
    		
    		Runnable runnable = new NewsLoader(this);
    		
    		loadThread = new Thread(runnable);
    		
    		
    		
    		listView = (ListView)findViewById(R.id.listview);    	
    		
    		// The handler is created before loadThread.start(), and start() happens-before the new
    		// thread's actions, so the loader sees handler and listView already set.
    		handler = new NewsHandler(this);
    		loadThread.start();
        }
       
        
        
    }


	@Override
	protected void onPause() {
		super.onPause();
		
		// Pairs with pageviewStart in onResume, so each visible stretch is counted once.
		Frontia.getStatistics().pageviewEnd(this, "News");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Frontia.getStatistics().pageviewStart(this, "News");
	}
}

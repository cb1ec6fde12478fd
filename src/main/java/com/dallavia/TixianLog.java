/*
 * Shows the user's withdrawal history list. onCreate reads the "fromActivity" extra into
 * fromHomeTixian and wires the title-bar back button. It then builds a TixianLogFetcher thread and
 * a TixianLogHandler, both given this activity, and starts the thread only after the handler is
 * assigned. Back handling depends on fromHomeTixian, and onResume/onPause bracket a Frontia
 * page-view for "TixianLog".
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.HttpPostClient;
import com.util.KeyEventSender;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "ShowToast" }) 
public class TixianLog extends Activity implements View.OnClickListener{

    // Read when the activity object is constructed, before onCreate runs.
    private MyApplication app = MyApplication.getInstance();
	UserPrefs appConfig;
	HttpPostClient loader;
	Context context = TixianLog.this;
	TixianLogAdapter adapter = null;
	ListView listView;
	ArrayList items;
	List bankNames,
	     cardNumbers, trueNames, postTimes,
	     finishTimes, failReasons,
	     failBacks, moneys, shidaoMoneys, paiduiNs;
	int lastViewServerId = 0;
	int pageIndex = 1;
	int selectedPosition = 0;
	// Copied from the application at construction, so a session or phone changed later is not seen
	// here.
	String sessionId = app.getSessionId();
	String phone = app.getUserPhone();
	ProgressBar progressBar;
	Handler loadHandler;
	Thread loadThread;
	Button moreButton;
	String appVersion = "";
	String inviteCode = "";
	private boolean fromHomeTixian = true;

    //到首页
	private void returnToHome(){
		Intent returnHomeTixianIntent = new Intent(context, Home.class);
		startActivity(returnHomeTixianIntent);
		// Finishing after starting Home keeps this screen off the back stack.
		super.finish();
	}

	//Set selected position
	final void setSelectedPosition(int sp){
		// adapter starts as null, so this must only be called after it has been assigned, or
		// notifyDataSetChanged throws.
		this.selectedPosition = sp;
		adapter.notifyDataSetChanged();
	}
	
	//模拟返回键
	private void openLoginPage() {
		KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_titleBar_btn_back:
			// 非从首页提现页跳转至此
			if (fromHomeTixian) {
				returnToHome();
			}else{
				openLoginPage();
			}
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixian_log);
        String activityFrom = getIntent().getStringExtra("fromActivity");
        if (activityFrom != null) {
        	if(activityFrom.equals("HomeTixian")) fromHomeTixian = false;
        }

		((Button) this.findViewById(R.id.my_titleBar_btn_back)).setOnClickListener(this);

		loadThread = new Thread(new TixianLogFetcher(this));
        
        listView = (ListView) findViewById(R.id.listview);
        loadHandler = new TixianLogHandler(this);
        // Started last, so listView and loadHandler are both assigned before the fetcher runs.
        loadThread.start();

    }

	//按返回键至首页
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here only when the flag is true; otherwise the platform's default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromHomeTixian) {
        	// 非从首页提现页跳转至此
    		returnToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);  
    }

	@Override
    protected void onPause() {
		super.onPause();
		// Ends the page-view that onResume started under the same page name.
		Frontia.getStatistics().pageviewEnd(TixianLog.this, "TixianLog");
	} 

	@Override
    protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(TixianLog.this, "TixianLog");
	} 
    
}

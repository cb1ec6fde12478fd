/*
 * Confirms a successful withdrawal request. It then leads back to the withdrawal log. onCreate
 * sets the texts and starts a RedirectCountDownTimer that is given this activity. The title-bar
 * button's listener and the hardware back key lead to returnToLog, which opens TixianLog, finishes
 * this screen and sets finished.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

public class TixianSaveOk extends Activity {

	private TextView topMessage;
	TextView counterView;	
	boolean finished = false;

	//到提现记录
	final void returnToLog(){
		finished = true;
		Intent returnHomeIntent =  new Intent(this, TixianLog.class);
		startActivity(returnHomeIntent);
		super.finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.do_ok_counter);

		/* back button */
		Button backBtn = (Button)findViewById(R.id.my_titleBar_btn_back);
		backBtn.setText("提现列表");
		backBtn.setOnClickListener(new TixianSaveOkClickListener(TixianSaveOk.this));

		/*Title*/
		TextView titleBarText = (TextView)findViewById(R.id.doOktitleBarText);
 	 	titleBarText.setText("申请成功");
 	 
 	 	/*Content*/
 	 	topMessage = (TextView) findViewById(R.id.ok_counter_top);
	    topMessage.setText("申请成功！");
	
	    /*Counter number*/
	    counterView = (TextView) findViewById(R.id.ok_counter);
	
	    /*启动倒数计时*/
	    long getMainTime = 5*1000; //时间
	    RedirectCountDownTimer task = new RedirectCountDownTimer(this, getMainTime, 1000);
	    task.start();
	}

    //手机的物理Back
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	returnToLog();
        }
		// Returns false for every key, and keys other than back are not passed to the superclass.
		return false;
	}

}

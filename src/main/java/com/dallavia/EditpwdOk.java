/*
 * Success screen shown after a password change. It sets its title texts and starts a countdown of
 * 5000 ms with 1000 ms ticks. It also hands itself to EditpwdOkClickListener on the relabelled
 * back button and to EditpwdOkCountdownTimer.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

public class EditpwdOk extends Activity {
	boolean finished = false;
	TextView counterText;
	private TextView topText;

	/**
	 * Sets finished first, then starts Login and finishes this activity, so this screen leaves the
	 * back stack.
	 */
	final void goToLogin() {
		finished = true;
		Intent gotoIntent = new Intent(this, Login.class);
		startActivity(gotoIntent);
		finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.do_ok_counter);
        Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
        backButton.setText("\u767b\u5f55");
        backButton.setOnClickListener(new EditpwdOkClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.doOktitleBarText);
        titleText.setText("\u4fee\u6539\u6210\u529f");
        topText = (TextView) findViewById(R.id.ok_counter_top);
        topText.setText("\u4fee\u6539\u6210\u529f\uff01");
        counterText = (TextView) findViewById(R.id.ok_counter);
        EditpwdOkCountdownTimer timer = new EditpwdOkCountdownTimer(this,5000L,1000L);
        timer.start();
    }
	/**
	 * Every key returns false and super is never called; only the back key has an effect, which is
	 * going to Login.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToLogin();
		}
		return false;
	}
}

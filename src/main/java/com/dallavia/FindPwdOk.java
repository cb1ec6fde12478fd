/*
 * Success screen after a password reset, built the same way as the change-password one but with
 * its own title texts. It starts FindPwdOkCountdownTimer over 5000 ms with 1000 ms ticks and hands
 * itself to FindPwdOkClickListener on the relabelled back button.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

public class FindPwdOk extends Activity {
	boolean finished = false;
	TextView counterText;
	private TextView topText;

	/**
	 * Marks the screen finished, opens Login and finishes itself, so this screen is not left on
	 * the back stack.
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
        backButton.setOnClickListener(new FindPwdOkClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.doOktitleBarText);
        titleText.setText("\u91cd\u7f6e\u6210\u529f");
        topText = (TextView) findViewById(R.id.ok_counter_top);
        topText.setText("\u91cd\u7f6e\u6210\u529f\uff01");
        counterText = (TextView) findViewById(R.id.ok_counter);
        FindPwdOkCountdownTimer timer = new FindPwdOkCountdownTimer(this,5000L,1000L);
        timer.start();
    }
	/**
	 * No key is consumed and super is never called; the back key alone triggers goToLogin.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToLogin();
		}
		return false;
	}
}

/*
 * Shows the app-update screen in one of three modes set by the updateType extra. Forced mode hides
 * the title-bar back button and the not-now button. Recommended mode relabels not-now and sends
 * the title back button to Home. With no extra, not-now is hidden. With a network available,
 * onCreate creates an UpdateHandler bound to the page's WebView and starts an UpdateCheckTask
 * thread; without one it only shows a toast.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.NetworkHelper;
import com.selnotro.UserPrefs;
import com.util.KeyEventSender;

@SuppressLint("HandlerLeak")
public class UpdateApp extends Activity implements View.OnClickListener{

	TextView versionLabel;
	TextView postTimeText;
	TextView updatePercentText;
	Button newVersionButton;
	private Button notNowButton;
	
	//是否是推荐更新
	private boolean isRecommended = false;
	//是否是强制更新
	boolean isForced = false;
	LinearLayout latestAppLayout;
	LinearLayout loadingLayout;
	LinearLayout progressLayout;
	LinearLayout bottomBox;
	RelativeLayout tooMuchOldTipsLayout;
	Button backButton;
	String updateType;
	
	

	String versionName;
	String appVersion;
	Thread loadThread;
	
	Handler webHandler;
	final Context context = this;
	UserPrefs configStore;
	
	/**
	 * Starts Home and finishes this screen, so going back from Home does not return here.
	 */
	final void goHome() {
		Intent intent = new Intent();
        intent.setClass(context, Home.class);
        startActivity(intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.my_titleBar_btn_back:
			// In recommended mode the title back button goes to Home instead of just closing this
			// screen.
			if (isRecommended) {
				goHome();
			} else {
				KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			}
			break;
		case R.id.update_now_newversion_btn:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://android.vendor.example/static/download.php"));
			startActivity(intent);
			break;
		case R.id.yijingzuixin_app_back_btn:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		case R.id.update_not_now_btn:
			// Passes versionName to setNotUpdateAppVersion, then replaces this screen with Home.
			configStore.setNotUpdateAppVersion(versionName);
			startActivity(new Intent(context, Home.class));
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_app);

		// This local shadows the backButton field; the field is assigned the other back button
		// below, and the forced branch hides this title-bar button.
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);

		newVersionButton = (Button) findViewById(R.id.update_now_newversion_btn);
		newVersionButton.setOnClickListener(this);

		notNowButton = (Button) findViewById(R.id.update_not_now_btn);
		notNowButton.setOnClickListener(this);
		
		this.backButton = (Button) findViewById(R.id.yijingzuixin_app_back_btn);
		this.backButton.setOnClickListener(this);

		tooMuchOldTipsLayout = (RelativeLayout) findViewById(R.id.too_much_old_version_tips);
		loadingLayout = (LinearLayout) findViewById(R.id.after_loading_linearLayout);
		bottomBox = (LinearLayout) findViewById(R.id.update_app_bottom_box);
		progressLayout = (LinearLayout) findViewById(R.id.needRemoveProgressBarParentLayout);
		
		latestAppLayout = (LinearLayout) findViewById(R.id.yijingzuixin_app);
		versionLabel = (TextView) findViewById(R.id.haveNewVersion);
		postTimeText = (TextView) findViewById(R.id.newVersionPosttime);
		updatePercentText = (TextView) findViewById(R.id.newVersionUpdateRen);
		
		Intent intent = this.getIntent();
		// The values are matched exactly, including the spelling focueUpdate; an unknown value
		// leaves both flags false and every button visible.
		updateType = intent.getStringExtra("updateType");
		
		//是否带有更新类型
		if (updateType!=null) {
			//是否是强制更新
			if (updateType.equals("focueUpdate")) {
				isForced = true;
				backButton.setVisibility(View.GONE);
				notNowButton.setVisibility(View.GONE);
			} else if (updateType.equals("recommendUpdate")) {
				notNowButton.setText("以后更新");
				newVersionButton.setTextSize(14);		
				isRecommended = true;
			}
		} else {
			notNowButton.setVisibility(View.GONE);
		}
		
		
		NetworkHelper networkHelper = new NetworkHelper();
		// A result of -1 means no network; then no thread starts and webHandler stays null.
		if (networkHelper.getNetworkType(context) == -1) {
			networkHelper.showNoNetworkToast(context);
		} else {
			// The thread is created here but started only after webHandler is assigned below.
			loadThread = new Thread(new UpdateCheckTask(this));
			
			WebView webView = (WebView) findViewById(R.id.webView_content);
			// webHandler is null on a fresh instance, so this branch creates it each time onCreate
			// reaches it.
			if (webHandler==null) {
				webHandler = new UpdateHandler(this, webView);
			}
			loadThread.start();
		}
	}
}

/*
 * Runs a twelve-cell lottery wheel. The start button first checks the profile, the balance and the
 * remaining count, then opens a confirm dialog whose ok button gets a ChoujiangPopupStartListener.
 * startLottery launches a ChoujiangStartRunner thread and a ChoujiangStartFetcher thread that
 * works with a ChoujiangMoneyHandler. drawPrize sleeps 100 ms per step and posts each cell index
 * to animHandler; at the start of each lap it checks forcedValue, and once that matches entries of
 * rewardValues it runs one more full lap and stops on a matching cell. remainingTimes mirrors the
 * draw count kept in UserPrefs and is decremented together with it.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;

import java.util.ArrayList;

/** 
 * 抽奖主页面，抽奖功能实现
 */
@SuppressLint({ "ShowToast", "HandlerLeak", "NewApi" })
public class ChoujiangStart extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	private ImageView moneyView0,moneyView1, moneyView2, moneyView3, moneyView4, moneyView5, moneyView6, moneyView7, moneyView8, moneyView9, moneyView10;
	ImageView moneyView11;
	private ImageView highlightView0,highlightView1, highlightView2, highlightView3, highlightView4, highlightView5, highlightView6, highlightView7, highlightView8, highlightView9, highlightView10;
	ImageView highlightView11;
	// moneyViews, highlightViews and boxViews each hold the twelve cells in order 0 to 11, so
	// index i in any of them and in rewardValues refers to the same grid cell.
	private ArrayList<ImageView> moneyViews;
	private ArrayList<ImageView> highlightViews;
	ArrayList<ImageView> boxViews;
	private Button startButton;
	
	//按钮状态变化
	private Drawable normalLineIcon;
	private Drawable highlightLineIcon;
	private boolean initialized;
	
	// Set only by a forced pass of drawPrize and returned by every enclosing recursive call, so it
	// carries the stopping cell's value back to the first caller.
	private String luckyResult;
	
	// Filled in onCreate with twelve strings, one per cell; a value that appears more than once
	// gives drawPrize several cells to choose from.
	private String[] rewardValues;
	
	private Thread stopThread;
	private Thread spinThread;
	
	Handler animHandler;
	Handler stopHandler;
	TextView remainingText;
	
	com.util.CurrencyCalculator helper;
	com.util.BottomAnimDialog tipDialog;
	com.util.BottomAnimDialog luckyDialog;
	// Checked after each step of a normal lap in drawPrize; when true, that lap ends and its call
	// returns null.
	boolean cancelled = false;
	boolean touchEnded;
	private boolean forceWin = false;   // 这一次必须要中奖
	String lastValue = "";
	// Incremented on every ACTION_DOWN in onTouch.
	int pressCount;
	int remainingTimes = 0;	// 今日剩余抽奖次数
	
	boolean moved;
	private int downX;
	private int downY;
	private long downTime;
	
	// Created once on the first touch and posted 120 ms after each ACTION_DOWN.
	private Runnable pressReset;
	private Button pressedButton;
	
	Context context = this;
	MyApplication app = MyApplication.getInstance();
	String sessionId = app.getSessionId();
	String phone = app.getUserPhone();
	private com.selnotro.UserPrefs userConfig;
	boolean idle = true;
	boolean paused;
	String inviteCode = "";
	String appVersion = "";
	String deviceUid = "";
	boolean busy = false;// 页面是否繁忙，在抽奖相关操作时，就不能再点抽奖。
	boolean canDraw = true;
	String forcedValue;	// 指定出某个金额。
	
	private ImageView boxView0,boxView1,boxView2,boxView3,boxView4,boxView5,boxView6,boxView7,boxView8,boxView9,boxView10;
	ImageView boxView11;
	
	
	com.util.HttpPostClient httpClient;
	
	/**
	 * dp 转换成 px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	private int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 10.3 dp
		// gives 15.45 + 0.5 = 15.95 and becomes 15, while 10.4 dp gives 16.1 and becomes 16.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * px 转换成 dp
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	private int pxToDp(Context context, int px) {
		// Same rounding in the other direction: at density 2.0, 721 px gives 360.5 + 0.5 = 361 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5);
	}
	
	/**
	 * 按钮点击状态切换
	 * 
	 * @param touchState
	 */
	void updateButtonState(String touchState) {
		
		// Styles pressedButton, the last button passed to onTouch; the empty state sent for
		// ACTION_MOVE matches neither branch and leaves the look unchanged.
		if (touchState.equals("up") || touchState.equals("cancel")) {
			pressedButton.setTextColor(Color.parseColor("#707070"));
			pressedButton.setBackgroundColor(Color.parseColor("#ffffff"));
			pressedButton.setCompoundDrawables(null, null, normalLineIcon, null);
		} else if (touchState.equals("down") || touchState.equals("downQuickUp")) {
			pressedButton.setTextColor(Color.parseColor("#ffffff"));
			pressedButton.setBackgroundColor(Color.parseColor("#ef3b32"));
			pressedButton.setCompoundDrawables(null, null, highlightLineIcon, null);
		}
	}

	/**
	 * 开始抽奖：检查网络和剩余次数后启动转圈线程
	 */
	final void startLottery() {	
		// Both flags are reset first, so a cancel left over from an earlier draw cannot end the
		// new spin.
		cancelled = false;
		idle = false;
		
		com.tools.NetworkHelper nh = new com.tools.NetworkHelper();
		int networkType = nh.getNetworkType(context);
		
		// Without a network the screen returns to Home and finishes instead of drawing.
		if(networkType == -1) {
			nh.showNoNetworkToast(context);
			Intent intent = new Intent(context, Home.class);
			startActivity(intent);
			finish();
		} else {
			// canDraw gates the whole draw; a count of zero or below only shows a toast, so no
			// thread starts and remainingTimes is left as it is.
			if(canDraw) {
				if(remainingTimes<=0) {
					Toast.makeText(context, "今天抽奖机会已用完，明天再来哦~", Toast.LENGTH_SHORT).show();
				} else {
					// The spin thread starts before the second thread, and stopHandler is created
					// only once and reused for later draws.
					spinThread = new Thread(new ChoujiangStartRunner(ChoujiangStart.this));
					spinThread.start();		
					
					stopThread = new Thread(new ChoujiangStartFetcher(ChoujiangStart.this));
					
					if(stopHandler==null) {
						stopHandler = new ChoujiangMoneyHandler(ChoujiangStart.this);
					}
					stopThread.start();		
				}
			}
		}		
	}

	/**
	 * 转圈动画，有指定金额时停在对应格子上并返回抽中的金额
	 * @return
	 */
	final String drawPrize() {

		int initial; 
		
		int thisRemained = 0;
		int dest = 0;

		// 与指定金额相同的格子位置
		int[] luckyOnes = new int[5];
		
		// Collects every cell whose value equals forcedValue; with the current table a value
		// matches at most two cells (0.05 at 0 and 4, for example), which fits the five slots of
		// luckyOnes. forcedValue is cleared right after, so each forced value is consumed by one
		// pass.
		if(forcedValue!=null && !forcedValue.equals("")) {
			for(int i=0; i<=rewardValues.length -1; i++) {
				String value = rewardValues[i];
				if(value.equals(forcedValue)) {
					forceWin = true;
					luckyOnes[thisRemained] = i;
					thisRemained++;
				}
			}
		}
		
		forcedValue = "";
		
		// 必须要中奖
		if(forceWin) {

			// thisRemained is reused here: it holds the match count and becomes a random slot, so
			// two matches give (int)(random * 2), which is 0 or 1.
			thisRemained = (int)(Math.random() * thisRemained );
			
			dest = luckyOnes[thisRemained];
			
			// Steps run from 0 up to twelve plus the target: for target 7 that is 20 steps, about
			// 2 s, posting cells 0 to 11 and then 0 to 7.
			initial = boxViews.size() + dest;
			
			// 先转满一圈，再停到目标格子
			for(int i =0; i<=initial; i++) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(i>=boxViews.size()) {
					Message msg = Message.obtain();
					// Only the final step carries the choujiangstop flag, so the receiving handler
					// can tell the last message from the rest.
					if(i==initial) {
						Bundle data = new Bundle();
						data.putString("choujiangstop", "ok");
						msg.setData(data);
					}
					
					msg.what = i-boxViews.size();

					animHandler.sendMessage(msg);	
				} else {
					Message msg = Message.obtain();
					if(i==initial) {
						Bundle data = new Bundle();
						data.putString("choujiangstop", "ok");
						msg.setData(data);
					}
					
					msg.what = i;

					animHandler.sendMessage(msg);	
				}
			}
			
			// forceWin is cleared so the next draw starts unforced, and one chance is taken from
			// both remainingTimes and the stored count.
			forceWin = false;

			luckyResult = rewardValues[luckyOnes[thisRemained]];
			
			// 剩余次数减一
			remainingTimes--;
			
			userConfig.setKeChouJiangCount(userConfig.getKeChouJiangCount() - 1);
			
		} else {

			// A normal lap posts cells 0 to 11 at 100 ms each, about 1.2 s, and returns null early
			// once cancelled is set.
			for(int i =0; i<12; i++) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Message msg = Message.obtain();	
				
				msg.what = i;

				animHandler.sendMessage(msg);	
				
				if(cancelled) {
					return null;
				}
			}
			
			// 还没有指定金额，继续转圈
			drawPrize();
		}
		
		// After a full normal lap, drawPrize calls itself again and ignores the value that call
		// returns, so each lap adds a stack frame. The prize comes back through the luckyResult
		// field, as set by the innermost forced pass.
		return luckyResult;
	}

	/**
	 * 恢复到初始状态
	 */
	public void resetBoxes() {
		// Restores every cell: even indexes get itemBgTwo and odd ones itemBgOne, so the
		// backgrounds alternate, and each amount image is shown with its highlight hidden.
		int len = boxViews.size();
		for(int i=0; i<len; i++) {
			boxViews.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
			if(i%2 == 0) {
				boxViews.get(i).setImageDrawable(itemBgTwo);
			} else {
				boxViews.get(i).setImageDrawable(itemBgOne);
			}
			
			moneyViews.get(i).setVisibility(View.VISIBLE);
			highlightViews.get(i).setVisibility(View.INVISIBLE);
				
		}	
	}
	
	Drawable itemBgOne, itemBgTwo, itemBgOn;
	
	
	/**
	 * 转圈亮点动画
	 * @param position
	 */
	public void highlightBox(int position) {
		// Position must be 0 to 11. Position 0 also clears cell 11, which closes the loop from the
		// last cell to the first; any other position clears the cell just before it.
		if(position == 0) {
			moneyView0.setVisibility(View.INVISIBLE);
			highlightView0.setVisibility(View.VISIBLE);
			highlightView11.setVisibility(View.INVISIBLE);
			moneyView11.setVisibility(View.VISIBLE);	
		} else {
			moneyViews.get(position).setVisibility(View.INVISIBLE);
			highlightViews.get(position).setVisibility(View.VISIBLE);
			highlightViews.get(position - 1).setVisibility(View.INVISIBLE);
			moneyViews.get(position - 1).setVisibility(View.VISIBLE);
		}		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_btn:
			// While busy, the start button does nothing. The checks run in order: an incomplete
			// profile opens Profile with a fromActivity extra and closes this screen, then a
			// balance below 0.1 or no remaining draws only shows a toast.
			if(!busy) {
				//余额大于0.1才能玩抽奖,所以有进入抽奖前检测
				if(!app.getProfilePerfect()){
					Intent intent = new Intent();
					intent.putExtra("fromActivity", "ChoujiangStart");
					intent.setClass(ChoujiangStart.this, Profile.class);
					startActivity(intent);
					finish();
					return;
				} else if(Double.valueOf(Double.parseDouble(app.getZhuanMoney())) < 0.1){
					Toast.makeText(ChoujiangStart.this, "余额不足，请先努力赚钱吧！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// This tests for exactly 0 while startLottery tests for 0 or below, so a negative
				// count gets past here and is stopped there.
				if(remainingTimes==0) {
					Toast.makeText(ChoujiangStart.this, "今天抽奖机会已用完，明天再来哦~", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The dialog is built once and reused, but its three buttons are looked up and
				// given fresh listeners on every show.
				if(luckyDialog == null) {
					luckyDialog = new com.util.BottomAnimDialog(ChoujiangStart.this,R.style.dialog_center) ;
					luckyDialog.setContentAndDim( R.layout.choujiang_haoqian_dialog ,0.7f);
					luckyDialog.fillWidth(); 
				}
				
				luckyDialog.show() ;
			
				Button close = (Button) luckyDialog.findViewById( R.id.close_choujiang ) ;
				
				Button ok = (Button) luckyDialog.findViewById( R.id.start_choujiang ) ;
				
				Button closeTip = (Button) luckyDialog.findViewById( R.id.close_choujiang_tip_info ) ;
				
				close.setOnClickListener(new ChoujiangPopupDismissListener(ChoujiangStart.this));
				closeTip.setOnClickListener(new ChoujiangPopupDismissAltListener(ChoujiangStart.this));
				ok.setOnClickListener(new ChoujiangPopupStartListener(ChoujiangStart.this));
			}
			
			break;
		case R.id.choujiang_mylog:
			Intent intent = new Intent(ChoujiangStart.this,
					ChoujiangLog.class);
			startActivity(intent);
			// Resets the log button's pressed look after starting the log screen.
			updateButtonState("up");
			break;
		case R.id.my_titleBar_btn_back:
			Intent backIntent = new Intent(context,Home.class);
			startActivity(backIntent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang_start);
		
		//抽奖日志
		Button mylogBtn = (Button) findViewById(R.id.choujiang_mylog);
		mylogBtn.setOnClickListener(this);
		mylogBtn.setOnTouchListener(this);
		
		userConfig = new com.selnotro.UserPrefs(this, "userConfig");
		
		inviteCode = userConfig.getInviteCode();
		appVersion = userConfig.getAppVersion();
		deviceUid = userConfig.getUid();
		
		remainingTimes = userConfig.getKeChouJiangCount();
		
		// 揭晓抽奖
		startButton = (Button) findViewById(R.id.start_btn);
		
		remainingText = (TextView) findViewById(R.id.choujiang_textview);
		
		rewardValues = new String[]{"0.05","2.00","0.20","1.00","0.05","0.30","0.00","5.00","0.10","10.00","0.10","0.00"};
	
		
		itemBgOne = getResources().getDrawable(R.drawable.choujiang_item_bg_one); 
		itemBgTwo = getResources().getDrawable(R.drawable.choujiang_item_bg_two); 
		itemBgOn = getResources().getDrawable(R.drawable.choujiang_item_bg_on); 

		moneyView0 = (ImageView) findViewById(R.id.money0);
		moneyView1 = (ImageView) findViewById(R.id.money1);
		moneyView2 = (ImageView) findViewById(R.id.money2);
		moneyView3 = (ImageView) findViewById(R.id.money3);
		moneyView4 = (ImageView) findViewById(R.id.money4);
		moneyView5 = (ImageView) findViewById(R.id.money5);
		moneyView6 = (ImageView) findViewById(R.id.money6);
		moneyView7 = (ImageView) findViewById(R.id.money7);
		moneyView8 = (ImageView) findViewById(R.id.money8);
		moneyView9 = (ImageView) findViewById(R.id.money9);
		moneyView10 = (ImageView) findViewById(R.id.money10);
		moneyView11 = (ImageView) findViewById(R.id.money11);
		
		moneyViews = new ArrayList<ImageView>();
		moneyViews.add(moneyView0);
		moneyViews.add(moneyView1);
		moneyViews.add(moneyView2);
		moneyViews.add(moneyView3);
		moneyViews.add(moneyView4);
		moneyViews.add(moneyView5);
		moneyViews.add(moneyView6);
		moneyViews.add(moneyView7);
		moneyViews.add(moneyView8);
		moneyViews.add(moneyView9);
		moneyViews.add(moneyView10);
		moneyViews.add(moneyView11);
		
		highlightView0 = (ImageView) findViewById(R.id.money0_0);
		highlightView1 = (ImageView) findViewById(R.id.money1_1);
		highlightView2 = (ImageView) findViewById(R.id.money2_2);
		highlightView3 = (ImageView) findViewById(R.id.money3_3);
		highlightView4 = (ImageView) findViewById(R.id.money4_4);
		highlightView5 = (ImageView) findViewById(R.id.money5_5);
		highlightView6 = (ImageView) findViewById(R.id.money6_6);
		highlightView7 = (ImageView) findViewById(R.id.money7_7);
		highlightView8 = (ImageView) findViewById(R.id.money8_8);
		highlightView9 = (ImageView) findViewById(R.id.money9_9);
		highlightView10 = (ImageView) findViewById(R.id.money10_10);
		highlightView11 = (ImageView) findViewById(R.id.money11_11);
	
		highlightViews = new ArrayList<ImageView>();
		highlightViews.add(highlightView0);
		highlightViews.add(highlightView1);
		highlightViews.add(highlightView2);
		highlightViews.add(highlightView3);
		highlightViews.add(highlightView4);
		highlightViews.add(highlightView5);
		highlightViews.add(highlightView6);
		highlightViews.add(highlightView7);
		highlightViews.add(highlightView8);
		highlightViews.add(highlightView9);
		highlightViews.add(highlightView10);
		highlightViews.add(highlightView11);	
	
		boxView0 = (ImageView) findViewById(R.id.imageview0);
		boxView1 = (ImageView) findViewById(R.id.imageview1);
		boxView2 = (ImageView) findViewById(R.id.imageview2);
		boxView3 = (ImageView) findViewById(R.id.imageview3);
		boxView4 = (ImageView) findViewById(R.id.imageview4);
		boxView5 = (ImageView) findViewById(R.id.imageview5);
		boxView6 = (ImageView) findViewById(R.id.imageview6);
		boxView7 = (ImageView) findViewById(R.id.imageview7);
		boxView8 = (ImageView) findViewById(R.id.imageview8);
		boxView9 = (ImageView) findViewById(R.id.imageview9);
		boxView10 = (ImageView) findViewById(R.id.imageview10);
		boxView11 = (ImageView) findViewById(R.id.imageview11);
			
		boxViews = new ArrayList<ImageView>();
		boxViews.add(boxView0);
		boxViews.add(boxView1);
		boxViews.add(boxView2);
		boxViews.add(boxView3);
		boxViews.add(boxView4);
		boxViews.add(boxView5);
		boxViews.add(boxView6);
		boxViews.add(boxView7);
		boxViews.add(boxView8);
		boxViews.add(boxView9);
		boxViews.add(boxView10);
		boxViews.add(boxView11);

		startButton.setOnClickListener(this);

		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		
		// 宫格高度：屏幕宽度(dp)减去间距后四等分，再按 120:166 的比例计算
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The division is integer arithmetic: a 360 dp screen gives (360 - 28) / 4 = 83, then 83 *
		// 120 / 166 = 60 dp of cell height.
		int heightDp = (pxToDp(this, (int)dm.widthPixels) - 16 - 6 - 6)/4 * 120/166 ;
		
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by all twelve cells, so changing it later changes them
		// all.
		fp.height = dpToPx(this,heightDp);
	
		int len = boxViews.size();
		
		for(int i=0; i<len; i++) {
			boxViews.get(i).setLayoutParams(fp);	
		}

		// 中间抽奖
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
		// At density 2.0 with a 60 dp cell, (120 - 10) dp is 220 px, and dividing by 6 gives 36
		// px; the start button is then 180 by 180 px and the count text is 36 px tall.
		int height = (dpToPx(this, (heightDp * 2) -10)) / 6;	// 中间是两个宫格，然后减去间距10

		lp.height = height * 5;
		lp.width = height * 5;
		startButton.setLayoutParams(lp);
		
		remainingText.setHeight(height);
		

		helper = new com.util.CurrencyCalculator();	
		
		// animHandler is created here on the UI thread, before any draw can post to it.
		if(animHandler == null) {
			animHandler = new ChoujiangStartHandler(ChoujiangStart.this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Back always goes to Home and finishes this screen, and returning true stops the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context,Home.class);
			
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		super.onPause();
		
		// Leaving the screen clears busy and sets idle, so the start button responds again on
		// return.
		paused = false;
		busy = false;
		idle = true;
		Frontia.getStatistics().pageviewEnd(ChoujiangStart.this,"ChoujiangStart");
	}


	@Override
	protected void onResume() {
		super.onResume();	
		// The text is rebuilt on each resume, so it shows remainingTimes after any draws taken
		// since.
		remainingText.setText("今日还有"+remainingTimes+"次抽奖机会");	
		Frontia.getStatistics().pageviewStart(ChoujiangStart.this,"ChoujiangStart");
	}

	/**
	 * 按钮按下状态变化
	 * 
	 * @param v
	 * @return
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		//点击按钮时，字体和背景颜色的切换
		if (!initialized) {
			// The icons and the pressReset runnable are set up lazily on the first touch.
			// setBounds is needed because setCompoundDrawables draws each drawable with its
			// existing bounds.
			normalLineIcon = context.getResources().getDrawable(R.drawable.user_home_line_icon);
			highlightLineIcon = context.getResources().getDrawable(R.drawable.user_home_line_icon_wight);
			
			normalLineIcon.setBounds( 0 , 0 , normalLineIcon.getMinimumWidth() , normalLineIcon.getMinimumHeight() );
			highlightLineIcon.setBounds( 0 , 0 , highlightLineIcon.getMinimumWidth() , highlightLineIcon.getMinimumHeight() );
			
			initialized = true;
			
			pressReset = new ChoujiangStartCountdown(ChoujiangStart.this);
			
		}
		
		String touchState = "";
		boolean consumed = true;
		
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchState = "down";
				consumed = false;
				break;
	
			case MotionEvent.ACTION_MOVE:
				if (moved) {
					consumed = false;
					break;
				}
				// A move of more than 20 px on either axis from the down point sets moved, and
				// later moves skip this check.
				if (Math.abs(downX - x) > 20
						|| Math.abs(downY - y) > 20) {
					moved = true;
				}
				consumed = false;
				break;
	
			case MotionEvent.ACTION_UP:
				touchEnded = true;
				// A release within 120 ms of the down counts as downQuickUp, which
				// updateButtonState styles as pressed.
				if (System.currentTimeMillis() - downTime < 120) {
					touchState = "downQuickUp";
				} else {
					touchState = "up";
				}
	
				consumed = false;
				break;
	
			case MotionEvent.ACTION_CANCEL:
				touchEnded = true;
				touchState = "cancel";
				// Cancel is the only action that returns true; every other action returns false,
				// so the view's own click handling still gets the gesture.
				break;
				
			default:
				consumed = false;
				break;
		}
	
		pressedButton = (Button) v;
		// A down event does not restyle the button right away. It records time, position and press
		// count, resets touchEnded and moved, and posts pressReset to run 120 ms later.
		if (!touchState.equals("down")) {
			updateButtonState(touchState);
		} else {
			
			downTime = System.currentTimeMillis();
			downX = x;
			downY = y;
			pressCount++;
			touchEnded = false;
			moved = false;
			// new Handler() binds to the UI thread's looper here, because onTouch runs on that
			// thread.
			new Handler().postDelayed(pressReset, 120);
		}
		
		return consumed;
	}
	

}

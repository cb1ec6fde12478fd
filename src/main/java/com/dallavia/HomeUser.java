/*
 * Builds the user home screen as a fragment: onActivityCreated sends the user to Login when no
 * phone is stored. It picks small or big banner and guide layouts by screen height in dp, and
 * fills the phone, level, quota and money text from the shared application instance. It also
 * starts a timer that rotates the banner. onPause cancels the timers; onResume restarts the banner
 * timer and places the three lottery views. onClick routes taps to other screens. onTouch and
 * updateTouchStyle recolor the two log buttons, posting the pressed style 120 ms after a press so
 * that quick or cancelled touches can be handled apart.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tools.NetworkHelper;
import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.CurrencyCalculator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The suppressed lint warning covers the SimpleDateFormat built without a Locale in
 * onActivityCreated.
 */
@SuppressLint("SimpleDateFormat")
public class HomeUser extends Fragment implements View.OnClickListener, View.OnTouchListener {
    
	private View rootView;
	Context context;
	/**
	 * Ads viewed today; it is reset to 0 when the stored client date is not today's date, and
	 * otherwise read back from the application instance.
	 */
	private int readToday;
	/**
	 * Daily ad quota from the application instance; when readToday reaches it, the start button
	 * turns gray and a click only shows a toast.
	 */
	private int totalAds;
	/**
	 * Screen height in dp; below 490 the small banner and guide layouts are used instead of the
	 * big ones.
	 */
	private int screenHeightDp;
	/**
	 * Filled in onActivityCreated; onResume reads it, so it relies on onActivityCreated having run
	 * first.
	 */
	private DisplayMetrics metrics;
	private MyApplication appInstance = MyApplication.getInstance();// 获取引用
	ImageView choujiangImage;
	ImageView choujiangText;
	ImageView callButton;
	/**
	 * Banner rotation timer of 4000 ms with 1000 ms ticks; startChoujiang and onPause cancel it,
	 * and onResume restarts it.
	 */
	CountDownTimer flipTimer;
	/**
	 * Only ever cancelled here, and only when it is not null.
	 */
	CountDownTimer hintTimer;
	
//	触摸左右按钮图标随着按钮按下松开而变化
	private boolean touchInitialized = false;
	/**
	 * Created on the first touch and posted 120 ms after each ACTION_DOWN to apply the pressed
	 * style.
	 */
	private Runnable pressRunnable;
	/**
	 * Loaded once on the first touch; bounds are set there because setCompoundDrawables draws
	 * nothing for a drawable without bounds.
	 */
	private Drawable normalIcon;
	private Drawable pressedIcon;
	
	/**
	 * Set false on each press and true on ACTION_UP or ACTION_CANCEL.
	 */
	boolean touchEnded;
	/**
	 * Set once the finger strays more than 20 px from the press point; reset on each press.
	 */
	boolean touchMoved;
	/**
	 * Time of the last ACTION_DOWN, used to tell a release within 120 ms from a longer press.
	 */
	private long downTime;
	/**
	 * Incremented on each ACTION_DOWN and never reset in this class.
	 */
	int pressCount;
	private int downX;
	private int downY;
	/**
	 * Last button touched; updateTouchStyle restyles it and its sibling text.
	 */
	private Button pressedButton;  
	
	/**
	 * Rounds half up for positive values: 1920 px at density 3.0 gives 640 + 0.5, which becomes
	 * 640.
	 */
	public static int pxToDp(Context context, float px){ 
        float densityDpi = context.getResources().getDisplayMetrics().density; 
        return (int) (px / densityDpi + 0.5f); 
	} 
	/**
	 * Cancels both timers before leaving so the banner stops flipping while the lottery screen is
	 * shown. It then hides the lottery image and text and shows callButton, which replays the show
	 * animation when tapped.
	 */
	private void startChoujiang() {
		if(flipTimer!=null) flipTimer.cancel();
		if(hintTimer!=null) hintTimer.cancel();
		Intent intent = new Intent();
	    intent.setClass(context, ChoujiangStart.class);
	    startActivity(intent);
	    choujiangImage.setVisibility(View.GONE);
	    choujiangText.setVisibility(View.GONE);
	    callButton.setVisibility(View.VISIBLE);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // The application context is kept for toasts, intents and resources, so it outlives this
	    // fragment's activity.
	    context=getActivity().getApplicationContext();
	    appInstance.addActivity(getActivity()); //添加到Activity集合
	    String userPhone = appInstance.getUserPhone();
	    // Setup still continues after launching Login, which is why the phone display below checks
	    // again for an empty number.
	    if (userPhone.equals("")) {
			startActivity(new Intent(context, Login.class));
		}
	    
	    // 轮换公告
	    LinearLayout flipParent = (LinearLayout) rootView.findViewById(R.id.home_user_banner_parent);
	    metrics = new DisplayMetrics(); 
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // Height in dp, which chooses between the small and big layouts here and for the guide
	    // overlay.
	    screenHeightDp = pxToDp(context,metrics.heightPixels);
	    LayoutInflater inflater2 = getActivity().getLayoutInflater();
	    View flipView;
	    if (screenHeightDp < 490) {
	    	 flipView = inflater2.inflate(R.layout.home_banner_small, flipParent, false);  
		} else {
			 flipView = inflater2.inflate(R.layout.home_banner_big, flipParent, false);  
		}
	    // Inserted at index 0 so the banner comes before the other children of its parent.
	    flipParent.addView(flipView,0);
	    Animation flipperAnimIn = AnimationUtils.loadAnimation(context, R.anim.in_alpha);
	    Animation flipperAnimOut = AnimationUtils.loadAnimation(context, R.anim.out_alpha);
	    ViewFlipper flipper = (ViewFlipper) flipView.findViewById(R.id.userHomeBannerViewFlipper);
		// 创建公告轮播部分的计时器
	    flipTimer = new UserFlipTimer(this, 4000L, 1000L, flipper,flipperAnimIn,flipperAnimOut);
		flipTimer.start();
		
	    TextView kaishikanText = (TextView) rootView.findViewById(R.id.kaishikan_text);  
	    Button kaishikanButton = (Button) rootView.findViewById(R.id.kaishikan_button);
		// Width is the screen width minus 10 dp of margin. At 1080 px and density 3 this gives
		// 1050; height is 1050 × 0.1938 = 203; the button becomes 425 × 174 and the text becomes
		// 165 high.
		int bannerWidth = metrics.widthPixels - dpToPx(context, 2* 5);
		int bannerHeight = (int) (bannerWidth*0.1938f);
		kaishikanButton.setWidth((int)(bannerWidth*0.405f));
		kaishikanButton.setHeight((int)(bannerHeight*0.858f));
		kaishikanText.setHeight((int)(bannerHeight*0.8144f));
	    
	    TextView userHomePhone = (TextView) flipView.findViewById(R.id.user_home_phone);
	    Button userHomeGrade = (Button) flipView.findViewById(R.id.user_home_grade_button);
	    TextView userHomeKekan = (TextView) flipView.findViewById(R.id.user_home_kekan_nums);
	    TextView dangqianyueText = (TextView) rootView.findViewById(R.id.home_dangqianyue_money);
	    TextView zonggongzhuanquText = (TextView) rootView.findViewById(R.id.home_zonggongzhuanqu_money);
	    TextView zonggongtixianText = (TextView) rootView.findViewById(R.id.home_zonggongtixian_money);
		String shownPhone = "";
		if (!userPhone.equals("")) {
			// Splits an 11-character number as 3-4-4, so 13800001111 shows as 138-0000-1111.
			shownPhone = userPhone.substring(0,3)+"-"+userPhone.substring(3,7)+"-"+userPhone.substring(7,11);
		}
		userHomePhone.setText(shownPhone);
		userHomeGrade.setText("等级 LV "+appInstance.getDengji());
		totalAds = appInstance.getKekanNum();
		userHomeKekan.setText("每天可看 "+totalAds+" 张广告");
		
		String zonggongzhuanqu = appInstance.getZhuanMoney();
		String zonggongtixian = appInstance.getTixianMoney();
		CurrencyCalculator calculator = new CurrencyCalculator();
		// Current balance is total earned minus total withdrawn, with an empty string treated as
		// "0" on either side.
		String dangqianyue = calculator.calculate(zonggongzhuanqu.equals("")?"0":zonggongzhuanqu,zonggongtixian.equals("")?"0":zonggongtixian, "subtract");
		dangqianyueText.setText("￥"+dangqianyue);
		// Non-empty amounts go through calculate with "0" added instead of being shown as the raw
		// stored string.
		zonggongzhuanquText.setText("￥"+(zonggongzhuanqu.equals("")?"0.00":calculator.calculate(zonggongzhuanqu,"0", "add")));
		zonggongtixianText.setText("￥"+(zonggongtixian.equals("")?"0.00":calculator.calculate(zonggongtixian,"0", "add")));
		
		// The warning about the phone's clock is shown once, then the flag is cleared.
		if (appInstance.getDateChanged()==true) {
			Toast warnToast = Toast.makeText(context, "手机时间不是："+appInstance.getServerDate()+"，可能会有数据延迟", Toast.LENGTH_LONG);
			warnToast.setGravity(Gravity.CENTER, 0, 0);
			warnToast.show();
			//只显示一次
			appInstance.setDateChanged(false);
		} 
		//读取广告领取标记，如果跟今天的不一样，重新设置当前已浏览为0，从0开始计数
	    SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
	    // The zone is fixed at GMT+08:00, so the day boundary ignores the device's own time zone;
	    // the result is a six-digit int.
	    df.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); 
		int intTime = Integer.parseInt(df.format(new Date()));
		// A stored date that differs from today resets the stored count and readToday to 0.
		if(appInstance.getClientDate()!=intTime){
//			如果标记不是今日，设置当前已浏览为0，准备从0开始计数
			appInstance.setYikanNum(0);
			readToday=0;
		}else{
			readToday = appInstance.getYikanNum();
		}
		
		// Remaining count is totalAds − readToday, shown in a larger font.
		kaishikanText.setText(Html.fromHtml("今天还剩 <big>"+(totalAds-readToday)+"</big> 张未看"));
		
		userHomeGrade.setOnClickListener(this);
		kaishikanButton.setOnClickListener(this);
		// Once the quota is used up, the button background switches to the gray image.
		if(totalAds == readToday){
			ImageView kaishikanBtnBgImg = (ImageView) rootView.findViewById(R.id.kaishikan_button_bg_img);
			kaishikanBtnBgImg.setImageResource(R.drawable.user_home_line_goto_ad_go_gray);
		}
		Button jianyueButton = (Button) rootView.findViewById(R.id.btn_zongzhuanqu);  
	    Button zonggongtixianButton = (Button) rootView.findViewById(R.id.btn_zonggongtixian);
	    // onTouch returns false except on ACTION_CANCEL, so the click listeners on the same
	    // buttons still fire.
	    jianyueButton.setOnTouchListener(this);  
	    zonggongtixianButton.setOnTouchListener(this);
	    jianyueButton.setOnClickListener(this);  
	    zonggongtixianButton.setOnClickListener(this);
	    
//	    	加载首页指引
	    UserPrefs spUserCfg = new UserPrefs(context, "userConfig");
         Boolean openHomePage = spUserCfg.getOpenHomePage();
         // The guide overlay is built only when the preference asks for it.
         if (openHomePage) {
        	 RelativeLayout alphaParent = (RelativeLayout) rootView.findViewById(R.id.zhiyin_alpha_parent);
        	 LayoutInflater inflaterAlpha = getActivity().getLayoutInflater();
        	 View viewAlpha;
        	 if (screenHeightDp < 490) {
        		 viewAlpha = inflaterAlpha.inflate(R.layout.home_user_zhiyin_small, alphaParent, false);  
        	 } else {
        		 viewAlpha = inflaterAlpha.inflate(R.layout.home_user_zhiyin_big, alphaParent, false);  
        	 }
        	 LinearLayout alphaLinearLayout = (LinearLayout) viewAlpha.findViewById(R.id.zhiyin_alpha_linearLayout);
//        									透明度^0-255^255是不透明
        	 alphaLinearLayout.getBackground().setAlpha(180);
        	 ImageView userHomeZhiyin = (ImageView) viewAlpha.findViewById(R.id.user_home_zhiyin_img);  
        	 ImageView userHomeZhiyinTwo = (ImageView) viewAlpha.findViewById(R.id.user_home_zhiyin_img_two);  
        	 userHomeZhiyin.setOnClickListener(new UserHideOnClickListener(this,userHomeZhiyin,userHomeZhiyinTwo,alphaLinearLayout,spUserCfg));
        	 // Added as the last child so it draws above the rest of the layout.
        	 alphaParent.addView(viewAlpha,alphaParent.getChildCount());
 	     }
	    
         //	extra initialize choujiang
	    choujiangImage = (ImageView) rootView.findViewById(R.id.tochoujiangimage);
	    choujiangText = (ImageView) rootView.findViewById(R.id.tochoujiangtext);
	    callButton = (ImageView) rootView.findViewById(R.id.callchoujiang);
	    appInstance.setShareFriendOpen(false);
	    choujiangImage.setVisibility(View.VISIBLE);
        // Kept in a field here; the callButton branch of onClick loads its own local copy instead.
        imageShowAnim = AnimationUtils.loadAnimation(context, R.anim.choujiang_image_show);
        //播放显示动画
        choujiangImage.startAnimation(imageShowAnim);
        imageShowAnim.setAnimationListener(new UserAnimStartListener(this));
	      
	    choujiangImage.setOnClickListener(this);
	    choujiangText.setOnClickListener(this);
	    callButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.user_home_grade_button:
				intent = new Intent();
				intent.putExtra("helpID", "userGradeId");
			    intent.setClass(context, HelpView.class);
			    startActivity(intent);
				break;
			case R.id.btn_zongzhuanqu:
				Intent zongzhuanquIntent = new Intent(context, ZhuanLog.class); 
				startActivity(zongzhuanquIntent);
				// Restores the unpressed colors, because a quick release leaves the pressed style
				// set by onTouch.
				updateTouchStyle("up");
				break;
			case R.id.btn_zonggongtixian:
				Intent zonggongtixianIntent = new Intent(context, TixianLog.class); 
				startActivity(zonggongtixianIntent);
				updateTouchStyle("up");	
				break;
			case R.id.kaishikan_button:
				// The order of checks is: the profile must be complete, then ads must remain, then
				// a network must exist before AdsView opens.
				if(!appInstance.getProfilePerfect()){
					intent = new Intent();
//					fromActivity标记来源页面
					intent.putExtra("fromActivity", "HomeUser");
				    intent.setClass(context, Profile.class);
				    startActivity(intent);
					break;
				}
				if(totalAds == readToday){
					Toast warnToastTwo = Toast.makeText(context, "今日 "+totalAds+" 张已看完，邀请好友也能赚钱哦~", Toast.LENGTH_SHORT);
					warnToastTwo.setGravity(Gravity.CENTER, 0, 0);
					warnToastTwo.show();
					break;
				}
				NetworkHelper networkHelper = new NetworkHelper();
 				int networkState = networkHelper.getNetworkType(context);
 				// A network type of −1 means no connection.
 				if (networkState==-1) {
 					networkHelper.showNoNetworkToast(context);
 					break;
 				}
				Intent intentToDetail = new Intent(context, AdsView.class); 
				startActivity(intentToDetail);
				break;
			case R.id.tochoujiangimage:
				startChoujiang();
				break;
			case R.id.tochoujiangtext:
				startChoujiang();
				break;
			case R.id.callchoujiang:
				// Swaps callButton back to the lottery image and replays its show animation.
				callButton.setVisibility(View.GONE);
				choujiangImage.setVisibility(View.VISIBLE);
		        Animation imageShowAnim = AnimationUtils.loadAnimation(context, R.anim.choujiang_image_show);
		        //播放显示动画
		        choujiangImage.startAnimation(imageShowAnim);
		        imageShowAnim.setAnimationListener(new UserAnimStartListener(this));
		        break;
			default:
				break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // rootView is kept because onActivityCreated and the touch handling look up views in it.
	    rootView = inflater.inflate(R.layout.home_user, container, false);
	    return rootView;
	}
	@Override  
	public void onPause() {
		// Cancelling here stops the banner from flipping while the fragment is not visible.
		super.onPause();
		if(flipTimer!=null){
			flipTimer.cancel();
		}
		if(hintTimer!=null){
			hintTimer.cancel();
		}
		Frontia.getStatistics().pageviewEnd(this,"HomeUser");
	}
	private Animation imageShowAnim = null;
	Animation textShowAnim = null;
	Animation callShowAnim = null;
	Animation flipperAnim = null;
	AnimationDrawable frameAnim =null;
	@Override  
	public void onResume() {
		super.onResume();
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This top margin is overwritten on the next line. The final top margin is (heightPixels −
		// 48 dp) / 4, so 1920 px at density 3 gives (1920 − 144) / 4 = 444 px. One params object
		// is shared by all three views.
		p.setMargins(0, screenHeightDp/2, 0, 0);
        p.topMargin = (metrics.heightPixels-dpToPx(context,6*8))/4;
        choujiangImage.setLayoutParams(p);
        choujiangText.setLayoutParams(p);
        callButton.setLayoutParams(p);
		// The banner timer that onPause cancelled starts again.
		if(flipTimer!=null){
			// Cancelling first makes start() run a fresh 4000 ms cycle.
			flipTimer.cancel();
			flipTimer.start();
		}
				
	  Frontia.getStatistics().pageviewStart(this,"HomeUser");
	}
	/**
	 * Rounds half up: 10 dp at density 3.0 gives 30.5, which becomes 30 px.
	 */
	private int dpToPx(Context context, float dipValue) {  
	    float scale = context.getResources().getDisplayMetrics().density;  
	    return (int) (dipValue*scale + 0.5f);  
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		if (!touchInitialized) {
			normalIcon = context.getResources().getDrawable(R.drawable.user_home_line_icon);
			pressedIcon = context.getResources().getDrawable(R.drawable.user_home_line_icon_wight);
			normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
			pressedIcon.setBounds(0, 0, pressedIcon.getMinimumWidth(), pressedIcon.getMinimumHeight()); 
			touchInitialized = true;
			pressRunnable = new UserCountdownTask(this);
		}
		//按下时延迟120毫秒再执行按下效果，抬起和取消时恢复样式
		String action = "";
		int x1 = (int) event.getX();
		int y1 = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			action = "down";
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMoved) {
				break;
			}
			// Movement is only checked until touchMoved is set; after that, moves return straight
			// away.
			if (Math.abs(downX - x1)>20 || Math.abs(downY - y1)>20) {
				touchMoved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchEnded = true;
			// A release within 120 ms of the press gets "downQuickUp", so the pressed colors still
			// show even though the posted runnable has not yet run.
			if(System.currentTimeMillis() - downTime<120){
				action = "downQuickUp";
			}else{
				action = "up";
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchEnded = true;
			action = "cancel";
			// Only a cancelled touch is reported as consumed.
			consumed = true;
			break;
		default:	
		}
		// The cast assumes this listener is attached only to Buttons, as it is in
		// onActivityCreated.
		pressedButton = (Button) v;
		if (!action.equals("down")) {
			updateTouchStyle(action);
		}else{
			downTime = System.currentTimeMillis();
			downX = x1;
			downY = y1;
			pressCount++;
			touchEnded = false;
			touchMoved = false;
	        // The Handler is created on the UI thread, so the delayed style change runs there.
	        new Handler().postDelayed(pressRunnable, 120);//按下时延迟120毫秒执行
		}
		return consumed;
	}
	//只处理up cancel down downQuickUp
	 final void updateTouchStyle(String action) { 
		// Relies on the button's parent being a RelativeLayout whose child at index 1 is the
		// description text.
		RelativeLayout layoutParent = (RelativeLayout) pressedButton.getParent();
		TextView shuomingText = (TextView) layoutParent.getChildAt(1);
		// Up and cancel restore gray text, the normal icon and a white background. Down and
		// downQuickUp set white text, the pressed icon and a red background. Any other string
		// changes nothing.
		if (action.equals("up")||action.equals("cancel")) {
			pressedButton.setTextColor(Color.parseColor("#707070"));
			pressedButton.setCompoundDrawables(null,null,normalIcon, null);
			pressedButton.setBackgroundColor(Color.parseColor("#ffffff"));
			shuomingText.setTextColor(Color.parseColor("#707070"));
		}else if (action.equals("down")||action.equals("downQuickUp")) {
			pressedButton.setTextColor(Color.parseColor("#ffffff"));
			pressedButton.setCompoundDrawables(null,null,pressedIcon, null);
			pressedButton.setBackgroundColor(Color.parseColor("#ef3b32"));
			shuomingText.setTextColor(Color.parseColor("#ffffff"));
		}  
	}
}

/*
 * Runs an ad screen that shows an image with quiz, shangjia and shoucang buttons, and reacts to
 * answers with either a money step or a countdown. onCreate checks the stored unansweredCount
 * first. Above 2 it shows an 11-second countdown dialog and sets autoLoad. Otherwise initViews
 * reads preferences and the app's viewed and viewable counts, leaves for Home when they are used
 * up, and on the first show starts AdsViewTask behind a loading dialog. Images load through
 * loadImage as a URI or a bitmap and reach showAdImage through onUriLoaded or onBitmapLoaded.
 * retryType sets the error dialog's retry label, dialogType marks the current loading step, and a
 * back press opens a confirmation dialog.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.HttpPostClient;
import com.util.PicCache;

import java.util.HashMap;

@SuppressLint({ "ShowToast", "HandlerLeak" })
public class AdsView extends Activity {

	HttpPostClient httpClient;
	RelativeLayout questionLayout;
	LinearLayout measureLayout, bottomLayout;
	ScrollView scrollView;
	BottomAnimDialog loadingDialog, tipsDialog, answerDialog, exitDialog,
			rewardDialog, noAnswerDialog;
	Thread adsThread, moneyThread, shangjiaThread, shoucangThread;
	Button scrollHeightButton;
	private Button startQuizButton;
	Button shangjiaButton, shoucangButton, wrongCounterButton,
			closeQuizButton, choiceOneButton, choiceTwoButton,
			choiceThreeButton, choiceFourButton;
	TextView questionTextView, countTextView, noAnswerCounterText;
	Handler loadHandler, moneyHandler, shangjiaHandler, shoucangHandler;
	// unansweredCount is read from the app in onCreate and written back, plus one, each time an
	// image is shown.
	int unansweredCount, adsId, adsVisitId, clickedLayoutId, elapsed,
			retryCount, optionsTapped, currentIndex, totalQuestions;
	String[] optionTexts = new String[5];
	UserPrefs userConfig;
	final Context appContext = AdsView.this;
	boolean answerWrong = false, answered, autoLoad = false, dataParsed, favorited, shangjiaInfoLoaded, lastAdsCouldView;
    private ImageView adsImageView;
	HashMap soundMap;
	PicCache picCache;
	private Bitmap imageBitmap;
	private Uri imageUri;
	private AdsCountDownTimer countDownTimer;
	AdsCountDownTimer noAnswerTimer;
	private boolean firstShow = true;
	boolean processing = false;
	
	 boolean answerEnabled = true;
	 boolean touchActive= false,touchDone=false;
	 MyApplication app = MyApplication.getInstance();
	 String phoneNumber = app.getUserPhone(), sessionId = app.getSessionId(), dialogType = "",
			retryType = "pic", prizeText = "", prevText = "", hintText = "",
			subText = "",questionText,answerText,adsPic,deviceUid,tempText="",inviteCode="",appVersion="",
			answerOne="",answerTwo="",answerThree="",answerFour="";
	int postTime, adsPostTime, rightAnswer, requestYmd;
	SoundPool soundPool = null;
	float volume = 0;
	private boolean soundEnabled = true;
	private boolean cacheAvailable = true;

	// Divides pixels by screen density and adds 0.5 before the cast to round: 90 px at density 3
	// gives 30.5, stored as 30.
	public static int pxToDp(Context ct, float px) {
		float density = ct.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	final void initViews() {
		userConfig = new UserPrefs(appContext, "userConfig");
		deviceUid = userConfig.getUid();
		inviteCode = userConfig.getInviteCode();
		soundEnabled = userConfig.getPlayingAdsVoice();
		currentIndex = app.getYikanNum();
		totalQuestions = app.getKekanNum();

		// 退出广告:
		if (currentIndex >= totalQuestions) {
			goHome();

		}

		else {
			countTextView = (TextView) findViewById(R.id.kaishidati_nums_textview);
			adsImageView = (ImageView) findViewById(R.id.ads_show_imgview);
			scrollHeightButton = (Button) findViewById(R.id.ads_view_bottom_scrollHeight);
			scrollView = (ScrollView) findViewById(R.id.ads_view_scrollview);
			shangjiaButton = (Button) findViewById(R.id.ads_shangjia_btn);
			shoucangButton = (Button) findViewById(R.id.ads_shoucang_btn);

			questionLayout = (RelativeLayout) findViewById(R.id.kaishidati);
			startQuizButton = (Button) findViewById(R.id.kaishidati_btn);

			startQuizButton.setOnClickListener(new QuizDialogClickListener(
					this));
			shangjiaButton
					.setOnClickListener(new ShangjiaInfoClickListener(this));
			shoucangButton.setOnClickListener(new FavoriteClickListener(this));

			// The handler is created only if missing, so a later initViews call keeps the existing
			// one.
			if (loadHandler == null) {
				loadHandler = new AdsRequestHandler(this);
			}

			// firstShow stays true until showAdImage runs once, so after that this method starts
			// no request thread and shows no loading dialog.
			if (firstShow) {
				showLoading("正在请求广告...");
				adsThread = new Thread(new AdsViewTask(this));
				adsThread.start();
			}

		}
	}
	
	private void showAdImage() {
		//必须在UI线程进行
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int imgWidth = dm.widthPixels;
		// Height follows a 720:1280 ratio to the screen width, multiplying first: 720 px wide
		// gives 1280, and 1080 px gives 1920.
		int height = imgWidth * 1280 / 720;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, height);// 控制图片大小
		adsImageView.setLayoutParams(lp);
		// cacheAvailable is set once in loadImage, so this picks the same field the finished task
		// filled.
		if (cacheAvailable) {
			adsImageView.setImageURI(imageUri);
		} else {
			adsImageView.setImageBitmap(imageBitmap);
		}
		
		// Both touch flags are cleared before a new ScrollToTopTouchListener is attached, so each
		// image starts with no touch recorded.
		touchActive= false;
		touchDone=false;
		scrollView.setOnTouchListener(new ScrollToTopTouchListener(this));
		if (firstShow) {
			// Only the first image fades in over 1000 ms, with AdsAnimationEndListener attached;
			// the loading dialog, which must already exist, is dismissed in both branches.
			Animation showAnimation = AnimationUtils.loadAnimation(this,
					R.anim.in_alpha);
			showAnimation.setDuration(1000);
			adsImageView.startAnimation(showAnimation);
			showAnimation.setAnimationListener(new AdsAnimationEndListener(
					this));
			loadingDialog.dismiss();
			firstShow = false;
		} else {
			loadingDialog.dismiss();
			// Later images reveal the quiz layout and both buttons at once and show a 1-based
			// counter: currentIndex 2 of totalQuestions 10 reads "3/10".
			questionLayout.setVisibility(View.VISIBLE);
			shangjiaButton.setVisibility(View.VISIBLE);
			shoucangButton.setVisibility(View.VISIBLE);
			countTextView.setText((currentIndex + 1) + "/" + totalQuestions);
		}
		processing = false;
		// Each shown image raises the stored unansweredCount. Once it is above 2, onCreate opens the
		// no-answer countdown instead of initViews; for example, a stored 2 becomes 3.
		app.setUnansweredCount(unansweredCount + 1);
	}
    
	void onBitmapLoaded(Bitmap b){
		// A null result means a timeout. retryType becomes "pic_download" so the error dialog's
		// retry refers to the image.
		if (b == null) {
			loadingDialog.dismiss();
			retryType = "pic_download";
			showLoadError("请求超时，请重试");
		}else {
			imageBitmap = b;
			showAdImage();
		}
	}
	
	void onUriLoaded(Uri u){
		if (u==null) {
			loadingDialog.dismiss();
			retryType = "pic_download";
			showLoadError("请求超时，请重试");
		}else {
			imageUri =u;
			showAdImage();
		}
	}

	// Setting dialogType to "" clears any pending step whenever loading starts.
	void showLoading(String dialogTitle) {
		// Built once with AdsBackKeyListener attached; a null or empty title keeps the dialog's
		// previous text.
		if (loadingDialog == null) {
			loadingDialog = new BottomAnimDialog(appContext,
					R.style.dialog_loading);
			loadingDialog.setContentAndDim(R.layout.dialog_loading, 0.7f);
			loadingDialog.setOnKeyListener(new AdsBackKeyListener(this));
		}
		if (dialogTitle != null && !dialogTitle.equals("")) {
			TextView tv = ((TextView) loadingDialog
					.findViewById(R.id.dialog_loading_textview));
			tv.setText(dialogTitle);
		}
		loadingDialog.show();
		dialogType = "";
	}
	
	final void goHome() {
		startActivity(new Intent(this, Home.class));
		finish();
	}

	final void showLoadError(String message) {
		// 创建对话框并显示
		if (tipsDialog == null) {
			tipsDialog = new BottomAnimDialog(appContext, R.style.dialog_center);
			tipsDialog.setContentAndDim(R.layout.dialog_center_tips, 0.7f);
			tipsDialog.fillWidth();
		}
		tipsDialog.show();
		
		TextView tipTv = (TextView) tipsDialog
				.findViewById(R.id.tips_big_textview);
		TextView tipSmallTv = (TextView) tipsDialog
				.findViewById(R.id.tips_small_textview);
		Button leftBtn = (Button) tipsDialog.findViewById(R.id.left_black_btn), rightBtn = (Button) tipsDialog
				.findViewById(R.id.right_red_btn);
		tipTv.setText("加载失败");
		tipSmallTv.setText(message);
		leftBtn.setText("返回首页");
		leftBtn.setOnClickListener(new AdsDialogCloseClickListener(this));
		// Only the right button's label depends on retryType; the same AdsRetryClickListener is
		// attached either way.
		if (retryType.equals("money_timer_noanswer")) {
			rightBtn.setText("换 一 张");
		} else {
			rightBtn.setText("刷新试试");
		}
		rightBtn.setOnClickListener(new AdsRetryClickListener(this));

				tipsDialog.setOnKeyListener(new AdsDialogBackKeyListener(this));
	}

	@SuppressLint("UseSparseArrays")
	final void onAnswerCorrect() {
		// Expects answerDialog and loadingDialog to exist already. The loading dialog is reused
		// with new text rather than through showLoading, which would reset dialogType to "".
		shangjiaButton.setVisibility(View.GONE);
		shoucangButton.setVisibility(View.GONE);
		answerDialog.dismiss();
		((TextView) loadingDialog.findViewById(R.id.dialog_loading_textview))
				.setText("答对了，正在加钱...");
		loadingDialog.show();
		dialogType = "add_money";
		
		// The money step starts 1000 ms later on this thread's looper. moneyHandler is therefore
		// assigned before the runnable runs, even though it is set after the post.
		new Handler().postDelayed(new StartMoneyThreadRunnable(this), 1000);
		if (moneyHandler == null) {
			moneyHandler = new MoneyResultHandler(this);
		}
	}


	@SuppressLint("UseSparseArrays")
	final void playSound(String answerType) {
		// soundEnabled comes from preferences in initViews; when it is false nothing is loaded or
		// played.
		if (soundEnabled) {
			if (soundPool == null) {
				// 声音
				soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
				soundMap = new HashMap();
				soundMap.put(1, soundPool.load(appContext, R.raw.money, 1));
				soundMap.put(2, soundPool.load(appContext, R.raw.ao, 1));
				// 获取当前音量
				AudioManager am = (AudioManager) appContext
						.getSystemService(Context.AUDIO_SERVICE);
				float currentVolumeIndex = (float) am
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// 获取最大音量
				float maxVolumeIndex = (float) am
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// 当前音量大于0时，计算音量值
				if (currentVolumeIndex > 0) {
					volume = maxVolumeIndex * 0.9f;
				}

				soundPool
						.setOnLoadCompleteListener(new SoundLoadCompleteListener(
								this, answerType));
			} else {
				// Later calls play key 1 for "right" and key 2 for "wrong"; any other string plays
				// nothing.
				if (answerType.equals("right")) {
					soundPool.play(((Integer) soundMap.get(1)).intValue(),
							volume, volume, 1, 0, 1);
				} else if (answerType.equals("wrong")) {
					soundPool.play(((Integer) soundMap.get(2)).intValue(),
							volume, volume, 1, 0, 1);
				}
			}
		}
	}

	final void onAnswerWrong() {
		answerWrong = true;
		// measureLayout is measured with UNSPECIFIED specs to get its natural height before it is
		// hidden, and bottomLayout takes that height so it fills the same space.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		measureLayout.measure(w, h);

		// 设置bottomLayout高度为measureLayout的测量高度
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
		lp.height = measureLayout.getMeasuredHeight();
		bottomLayout.setLayoutParams(lp);
		measureLayout.setVisibility(View.GONE);

		bottomLayout.setVisibility(View.VISIBLE);
		playSound("wrong");
		// One timer of 11000 ms with 1000 ms ticks is created and then restarted on each wrong
		// answer; answerEnabled is cleared afterwards.
		if (countDownTimer == null) {
			countDownTimer = new AdsCountDownTimer(this, 11 * 1000, 1 * 1000);
		}
		countDownTimer.start();
		answerEnabled = false;

	}
	final void loadImage(String imgUrl) {
		if (picCache == null) {
			picCache = new PicCache();
			cacheAvailable = picCache.isCacheAvailable();
		}
		if (cacheAvailable) {
			new UriLoadTask(AdsView.this).execute(imgUrl);
		} else {
			new BitmapLoadTask(AdsView.this).execute(imgUrl);
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_view);
		String model =Build.MODEL;
		if(model.equals("sdk")||model.equals("SDK")){
			goHome();
		}
		
		unansweredCount = app.getUnansweredCount();

		// With a stored count of 3 or more, the countdown dialog replaces the normal screen; the
		// dialog and its 11000 ms timer are created once and reused.
		if (unansweredCount > 2) {
//			display counter dialog
			if (noAnswerDialog == null) {
				noAnswerDialog = new BottomAnimDialog(appContext, R.style.dialog_center);
				noAnswerDialog.setContentAndDim(R.layout.ads_noanswer_counter, 0.7f);
				noAnswerDialog.fillWidth();
			}
			noAnswerDialog.show();
			noAnswerCounterText = (TextView) noAnswerDialog.findViewById(R.id.noanswer_counter_text);
//			标识是否正在显示无答题计时
			autoLoad=true;
			if(noAnswerTimer == null) {
				noAnswerTimer = new AdsCountDownTimer(this, 11 * 1000, 1 * 1000);
			}
			noAnswerTimer.start();
			noAnswerDialog.setOnKeyListener(new AdsNoAnswerBackKeyListener(this));
		} else {
			initViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: it reuses tipsDialog to ask for confirmation and returns true, while
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tipsDialog == null) {
				tipsDialog = new BottomAnimDialog(appContext,
						R.style.dialog_center);
				tipsDialog.setContentAndDim(R.layout.dialog_center_tips, 0.7f);
				tipsDialog.fillWidth();
			}
			tipsDialog.show();
			TextView tipTv = (TextView) tipsDialog
					.findViewById(R.id.tips_big_textview);
			TextView tipSmallTv = (TextView) tipsDialog
					.findViewById(R.id.tips_small_textview);
			Button leftBtn = (Button) tipsDialog
					.findViewById(R.id.left_black_btn), rightBtn = (Button) tipsDialog
					.findViewById(R.id.right_red_btn);
			tipTv.setText("退出答题");
						tipSmallTv.setText("广告已加载，您还未答题。");
			leftBtn.setText("确定退出");
			rightBtn.setText("返回答题");
			leftBtn.setOnClickListener(new AdsCloseClickListener(this));
			rightBtn.setOnClickListener(new AdsDismissClickListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page-view start and end pair up across onResume and onPause under "AdsView".
		Frontia.getStatistics().pageviewEnd(this, "AdsView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "AdsView");

	}
}

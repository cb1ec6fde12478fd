/*
 * Shows one picture named by the intent extras "adsid", "adspic" and "ads_posttime", sending a
 * back key when any of them is empty. onCreate opens a loading dialog and then calls loadImage,
 * which picks a URI task or a bitmap task from PicCache's availability. The result comes back
 * through onUriLoaded or onBitmapLoaded. A non-null result is stored, and showImage sizes the view
 * to the screen, sets the image and reveals the shangjia button. A null result closes the loading
 * dialog and opens an error dialog with a retry button. Both dialogs are created lazily and
 * reused.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.HttpPostClient;
import com.util.KeyEventSender;
import com.util.PicCache;

@SuppressLint("HandlerLeak")
public class AdsShoucangView extends Activity {
	String adsId, adsPic, adsPostTime;
	Thread loadThread;
	Handler loadHandler;
	HttpPostClient httpClient;
	BottomAnimDialog loadingDialog, tipsDialog, shangjiaDialog;
	UserPrefs userConfig;
	final Context context = AdsShoucangView.this;
	PicCache picCache;
	private Button shangjiaButton;
	private ImageView adsImageView;
	/**
	 * Set to "pic_download" by the image callbacks before an error dialog is shown.
	 */
	String loadType = "pic_download";

	private Bitmap imageBitmap;
	private Uri imageUri;
	private MyApplication app = MyApplication.getInstance();
	String phone = app.getUserPhone(), sessionId = app.getSessionId();
	private boolean cacheAvailable = true;
	boolean imageLoaded = false;
	boolean reloading = false, infoLoaded = false;
	String titleText = "", messageText = "", version = "", inviteCode;

	private void showImage() {
		//一样在主线程进行
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height keeps a 720:1280 ratio to the screen width, multiplying before dividing: a 1080
		// px wide screen gives 1080 * 1280 / 720 = 1920.
		int imgWidth = dm.widthPixels;
		int height = imgWidth * 1280 / 720;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, height);// 控制图片大小
		adsImageView.setLayoutParams(lp);
				// cacheAvailable is fixed when loadImage first runs, so this branch reads the
				// field the matching task filled: imageUri after a URI task, imageBitmap after a
				// bitmap task.
				if (cacheAvailable) {
					adsImageView.setImageURI(imageUri);
				} else {
					adsImageView.setImageBitmap(imageBitmap);
				}
	
		imageLoaded = true;
		// loadingDialog must already exist here; onCreate calls showLoading before loadImage,
		// which ensures it for the first load.
		loadingDialog.dismiss();
		shangjiaButton.setVisibility(View.VISIBLE);
	}
    
	void onBitmapLoaded(Bitmap b){
		// A null bitmap is treated as a timeout. loadType is reset to "pic_download" so the
		// error dialog's retry refers to the picture download.
		if (b == null) {
			loadingDialog.dismiss();
			loadType = "pic_download";
			showLoadError("请求超时，请重试");
		}else {
			imageBitmap = b;
			showImage();
		}
	}
	
	void onUriLoaded(Uri u){
		if (u==null) {
			loadingDialog.dismiss();
			loadType = "pic_download";
			showLoadError("请求超时，请重试");
		}else {
			imageUri =u;
			showImage();
		}
	}

	void showLoading(String dialogTitle) {
		// The loading dialog is built once, with its key listener attached at creation; a null or
		// empty title keeps whatever text the dialog last showed.
		if (loadingDialog == null) {
			loadingDialog = new BottomAnimDialog(context,
					R.style.dialog_loading);
			loadingDialog.setContentAndDim(R.layout.dialog_loading, 0.7f);
			loadingDialog.setOnKeyListener(new AdsShoucangViewBackKeyListener(this));
		}
		if (dialogTitle != null && !dialogTitle.equals("")) {
			TextView tv = ((TextView) loadingDialog
					.findViewById(R.id.dialog_loading_textview));
			tv.setText(dialogTitle);
		}
		loadingDialog.show();
	}

	final void showLoadError(String message) {
		// 创建对话框并显示
		if (tipsDialog == null) {
			tipsDialog = new BottomAnimDialog(context, R.style.dialog_center);
			tipsDialog.setContentAndDim(R.layout.dialog_center_tips, 0.7f);
			tipsDialog.fillWidth();
		}
		tipsDialog.show();
		
		TextView tipTv = (TextView) tipsDialog
				.findViewById(R.id.tips_big_textview);
		TextView tipSmallTv = (TextView) tipsDialog
				.findViewById(R.id.tips_small_textview);
		tipTv.setText("加载失败");
    	tipSmallTv.setText(message);
		Button leftBtn = (Button) tipsDialog.findViewById(R.id.left_black_btn), rightBtn = (Button) tipsDialog
				.findViewById(R.id.right_red_btn);
		leftBtn.setText("返      回");
		leftBtn.setOnClickListener(new DialogDismissClickListener(this));
			rightBtn.setText("刷新试试");
			rightBtn.setOnClickListener(new RetryClickListener(this));

				tipsDialog.setOnKeyListener(new DialogCloseBackKeyListener(this));
	}

	final void loadImage(String imgUrl) {
		// PicCache is created on the first call only, and its availability decides for the whole
		// activity whether images load as URIs or as bitmaps.
		if (picCache == null) {
			picCache = new PicCache();
			cacheAvailable = picCache.isCacheAvailable();
		}
		if (cacheAvailable) {
			new PicUriLoadTask(AdsShoucangView.this).execute(imgUrl);
		} else {
			new PicBitmapLoadTask(AdsShoucangView.this).execute(imgUrl);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_shoucang_view);
		Intent i = getIntent();
		adsId = i.getStringExtra("adsid");
		adsPic = i.getStringExtra("adspic");
		adsPostTime = i.getStringExtra("ads_posttime");
		if (adsId.equals("") || adsPic.equals("") || adsPostTime.equals("")) {
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
		}
		shangjiaButton = (Button) findViewById(R.id.shoucang_shangjia_btn);
		adsImageView = (ImageView) findViewById(R.id.ads_show_imgview);
		shangjiaButton.setOnClickListener(new ShoucangShangjiaInfoClickListener(this));
		// The loading dialog is shown before the download starts, so either callback can dismiss
		// it.
		showLoading("正在读取数据...");
		loadImage("http://upload.adsapp.example/ads/" + adsPic);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-view start and end pair up across onResume and onPause under "AdsShoucangView".
		Frontia.getStatistics().pageviewEnd(this, "AdsShoucangView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "AdsShoucangView");
	}
}

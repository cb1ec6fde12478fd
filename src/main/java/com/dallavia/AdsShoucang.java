/*
 * Builds a screen that checks connectivity first and, when there is none, shows a toast and leaves
 * at once. Otherwise it wires the back and delete buttons, creates a load handler and a delete
 * handler, and starts a background thread running ShoucangListLoader. Row images go through
 * loadImage, which picks a URI task or a bitmap task once PicCache reports whether its cache can
 * be used. setUriToView and setBitmapToView size views to the square imageSize. showDeleteDialog
 * reuses one dialog and binds its confirm button to the chosen id and position.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.tools.NetworkHelper;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.HttpPostClient;
import com.util.KeyEventSender;
import com.util.PicCache;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class AdsShoucang extends Activity implements OnClickListener{
	private MyApplication app = MyApplication.getInstance();
	UserPrefs userConfig;
	AdsShoucangAdapter adapter=null;
	Context context = AdsShoucang.this;
	int pageIndex =1,lastViewServerId=0;
	String sessionId=app.getSessionId(),phone = app.getUserPhone(),title,version="",inviteCode,deleteAdsId;
	int imageSize;
	Thread loadThread,deleteThread;
	ProgressBar progressBar;
	BottomAnimDialog tipsDialog;
	
    ListView listView;
    Handler loadHandler,deleteHandler;
	Button deleteButton;
	Button moreButton;

    HttpPostClient httpClient;
    ArrayList items;
    List adsIds,adsPics,postTimes; 
    PicCache picCache;
    private boolean cacheAvailable= true;
    int retryCount=0,scrollPosition;
    String tipText="",extraText="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ads_shoucang);
		
//		先检测网络！！！
		NetworkHelper networkHelper = new NetworkHelper();
		int networkStatus = networkHelper.getNetworkType(context);
		// getNetworkType returning -1 is treated as no connection; the else branch is then
		// skipped, so no views are wired, no handlers are created and no thread starts.
		if(networkStatus==-1) {
			networkHelper.showNoNetworkToast(context);
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			
		}else {
		
		Button back = (Button) findViewById(R.id.my_titleBar_btn_back);
		back.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.shoucang_top_delete);
		deleteButton.setOnClickListener(this);
				
				loadThread = new Thread(new ShoucangListLoader(this));
				listView = (ListView) findViewById(R.id.listview);
		
		// Both handlers are assigned before loadThread.start(), so they already exist whenever the
		// loader thread runs, even though the thread object was built first.
		loadHandler= new AdsShoucangHandler(this);
        deleteHandler= new AdsShoucangDeleteHandler(this);
				loadThread.start();
		}
	}

	
	// Converts dp to pixels with the screen density, adding 0.5 before the int cast to round: 40
	// dp at density 1.5 gives 60.5, stored as 60.
	int dpToPx(Context ct,float dp) {
		float density = ct.getResources().getDisplayMetrics().density;
		return (int) (dp*density+0.5f);
	}
	
	void setBitmapToView(Bitmap b,ImageView iv) {
		// A null bitmap leaves the view untouched. The view's layout params must be
		// LinearLayout.LayoutParams or the cast fails; width and height both become imageSize, so
		// images come out square.
		if(b!=null) {
			iv.setImageBitmap(b);
	        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
	        	lp.height = imageSize;
	        	lp.width = imageSize;
	        	iv.setLayoutParams(lp);
		}
	}
	
	// Same null check, cast rule and square sizing as setBitmapToView, applied to a URI.
	void setUriToView(Uri u,ImageView iv) {
		if(u!=null) {
			iv.setImageURI(u);
	        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
	        	lp.height = imageSize;
	        	lp.width = imageSize;
	        	iv.setLayoutParams(lp);
		}
	}
	
	 void showDeleteDialog(String adsId,int itemIndex) {
//		 创建对话框并显示
	      	if(tipsDialog==null) {
	      		// The dialog is built once and kept in tipsDialog; later calls only show it again
	      		// and reset its texts.
	      		tipsDialog = new BottomAnimDialog(context, R.style.dialog_center);
	      		tipsDialog.setContentAndDim(R.layout.dialog_center_tips, 0.6f);
				tipsDialog.fillWidth();
	      	}
			tipsDialog.show();
			TextView tipTv = (TextView) tipsDialog.findViewById(R.id.tips_big_textview);
			TextView tipSmallTv = (TextView) tipsDialog.findViewById(R.id.tips_small_textview);
			Button leftBtn = (Button) tipsDialog.findViewById(R.id.left_black_btn),
					rightBtn = (Button) tipsDialog.findViewById(R.id.right_red_btn);
			tipTv.setText("删除收藏？");
			tipSmallTv.setText("删除后将无法恢复，是否继续");
			leftBtn.setText("取      消");
			rightBtn.setText("确定删除");
			// New listeners are attached on every call, so the confirm button acts on the adsId
			// and itemIndex passed most recently.
			leftBtn.setOnClickListener(new AdsDismissListener(this));
			rightBtn.setOnClickListener(new ShoucangDeleteListener(this, itemIndex,adsId));
	 }

	void  loadImage(String url, ImageView iv) {
		// PicCache is created on the first image request and its availability is read only then;
		// later calls reuse that answer to choose between the URI and bitmap tasks.
		if(picCache==null) {
			picCache = new PicCache();
			cacheAvailable = picCache.isCacheAvailable();
		}
	
		if(cacheAvailable) {
			new ShoucangUriTask(AdsShoucang.this,iv).execute(url);
		}else {
			new ShoucangBitmapTask(AdsShoucang.this,iv).execute(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
			
		case R.id.shoucang_top_delete:
			Toast t = Toast.makeText(context, "长按图片即可删除哦~", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			default:break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with pageviewStart in onResume under the name "AdsShoucang".
		Frontia.getStatistics().pageviewEnd(this, "AdsShoucang");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "AdsShoucang");
	}
	
}

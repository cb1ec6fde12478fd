/*
 * Shows four welcome pages in a ViewPager through a WelcomePagerAdapter and a
 * WelcomePageChangeListener, both given this activity. It also sizes and places the start button
 * on the fourth page over 720x870 artwork. ImageSizeUtil returns a fitted size and a target size.
 * The button's size and its left and bottom offsets are fixed fractions of the fitted size. They
 * shift by half the gap when the fitted size is smaller than the target.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tools.ImageSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class Welcome extends Activity {
	
	ImageView iconImage1;
	ImageView iconImage2;
	ImageView iconImage3;
	ImageView iconImage4;
	
	/**
	 * Holds the four inflated pages in page order; it is filled before the adapter is attached.
	 */
	List tabViews = new ArrayList();
	
	final Context context = this;
	
	/**
	 * Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives (int)15.5 = 15 px.
	 */
	private int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dpValue * scale + 0.5f);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		iconImage1 = (ImageView)findViewById(R.id.welcome_icon_img1);
		iconImage2 = (ImageView)findViewById(R.id.welcome_icon_img2);
		iconImage3 = (ImageView)findViewById(R.id.welcome_icon_img3);
		iconImage4 = (ImageView)findViewById(R.id.welcome_icon_img4);
		
		//绑定本地Activity对应对象
		ViewPager welcomePager = (ViewPager)findViewById(R.id.welcome_pager);
		
		//加载不同的布局
		View tab1 = getLayoutInflater().inflate(R.layout.welcome_tab1, null);
		View tab2 = getLayoutInflater().inflate(R.layout.welcome_tab2, null);
		View tab3 = getLayoutInflater().inflate(R.layout.welcome_tab3, null);
		View tab4 = getLayoutInflater().inflate(R.layout.welcome_tab4, null);
		
		//加入首页布局数组中
		tabViews.add(tab1);
		tabViews.add(tab2);
		tabViews.add(tab3);
		tabViews.add(tab4);
		
		//设置适配器，加载数据
		//将ViewPager与PagerAdapter对象结合使用
		WelcomePagerAdapter myPagerAdapter = new WelcomePagerAdapter(this);
		welcomePager.setAdapter(myPagerAdapter);
		
		//监听页面切换
		welcomePager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int imageWidth = 720;
		int imageHeight = 870;
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		
		// Indices 0 and 1 hold the fitted width and height, indices 2 and 3 the target width and
		// height used for centring.
		int[] successFitSizeArr = new ImageSizeUtil().computeFitSize(context, imageWidth, imageHeight, screenWidth, screenHeight);
		
		int successFitWidth = successFitSizeArr[0];
		int successFitHeight = successFitSizeArr[1];
		int fitWidth = successFitSizeArr[2];
		int fitHeight = successFitSizeArr[3];
		
		//按钮宽度占适配宽度的比例
		double widthPercent = 0.583f;
		//按钮高度占适配高度的比例
		double heightPercent = 0.184f;
		//宽高各加6像素误差
		int successFitWidthDeviation = 6;
		int successFitHeightDeviation = 6;
		
		// e.g. a fitted size of 600x725 gives width (int)(600*0.583)+6 = 355 and height
		// (int)(725*0.184)+6 = 139; the offsets below become (int)(725*0.155)-3 = 109 and
		// (int)(600*0.208)-3 = 121.
		int width = (int)(successFitWidth * widthPercent) + successFitWidthDeviation;
		int height = (int)(successFitHeight * heightPercent) + successFitHeightDeviation;
		
		//按钮布局底部偏移占适配高度的比例
		double scale = 0.155f;
		//-3是有3像素外界误差
		int topOffset = (int)(successFitHeight * scale) - 3;
		
		//按钮布局左侧偏移占适配宽度的比例
		scale = 0.208f;
		//-3是有3像素外界误差
		int scaleWidth =  (int)(successFitWidth * scale) - 3;
		
		//适配尺寸小于目标尺寸时加上居中偏移
		int centerOffset = 0;
		int centerWidthOffset = 0;
		
		// e.g. a fitted width of 600 in a target width of 720 adds (720-600)/2 = 60 to the left
		// offset; integer division drops any half pixel.
		if (successFitWidth < fitWidth) { 
			centerWidthOffset = (fitWidth-successFitWidth)/2;
		} 
		if (successFitHeight < fitHeight) {
			centerOffset = (fitHeight-successFitHeight)/2;
		}
		
		if (centerOffset!=0) {
			topOffset = topOffset + centerOffset; 
		}
		if (centerWidthOffset!=0) {
			scaleWidth = scaleWidth + centerWidthOffset; 
		}
		
		// The offsets are passed through dpToPx as dp values, e.g. 109 at density 2 becomes 218
		// px; they are then added to the button layout's existing padding.
		topOffset = dpToPx(context, topOffset);
		scaleWidth = dpToPx(context, scaleWidth);
		
		LinearLayout buttonLayout = (LinearLayout)tab4.findViewById(R.id.welcome_btn_layout);
		
		//给按钮布局加左侧和底部的偏移量
		buttonLayout.setPadding(buttonLayout.getPaddingLeft() + scaleWidth, buttonLayout.getPaddingTop(), buttonLayout.getPaddingRight(), buttonLayout.getPaddingBottom() + topOffset);
        
		Button button = (Button)tab4.findViewById(R.id.welcome_btn_go);
		// Width and height are converted the same way, so the button size also scales with screen
		// density.
		button.setWidth(dpToPx(context, width));
		button.setHeight(dpToPx(context, height));
        button.setOnClickListener(new WelcomeStartListener(this));  
	}
}

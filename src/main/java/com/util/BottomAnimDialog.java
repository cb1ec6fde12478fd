/*
 * Dialog subclass whose window can be stretched to the screen width, given a content layout over a
 * dimmed background, and anchored to the bottom with a window animation style.
 */
package com.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.dallavia.R;

/**
 *自定义带有底部弹入效果的对话框
 */
public class BottomAnimDialog extends Dialog {
	public BottomAnimDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 适配屏幕宽度
	 */
	public void fillWidth() {
		Display d = getWindow().getWindowManager()
				.getDefaultDisplay(); //获取屏幕宽、高用  
			 android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值 
			 // Display.getWidth gives the display width in pixels, so the dialog spans the screen
			 // horizontally.
			 p.width = d.getWidth(); //宽度设置为屏幕 
			 getWindow().setAttributes(p); //设置生效
	}
	
	public void setContentAndDim(int layoutResourceId, float dimAmount){
		this.setContentView(layoutResourceId);
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
		p.dimAmount = dimAmount;
		getWindow().setAttributes(p);//设置生效
		// The dim amount set above only takes effect while FLAG_DIM_BEHIND is set on the window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public void setBottomAnimation(){
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.AnimKaishidati);
	}
}

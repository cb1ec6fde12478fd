/*
 * Scales a source size to fit a target box after converting all four pixel values to dp with the
 * display density; computeFitSize converts, then fitBounds fits and returns width, height and the
 * converted box size.
 */
package com.tools;

import android.content.Context;

public class ImageSizeUtil {
	/**
	 * px to dp
	 */
	private int pxToDp(Context context, float value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds a non-negative result to the nearest whole dp.
		return (int) (value / scale + 0.5f);
	}

	private int[] fitBounds(int srcWidth, int srcHeight, int destWidth, int destHeight) {
		int finalWidth = srcWidth;
		int finalHeight = srcHeight;
		if (srcWidth / srcHeight >= destWidth / destHeight) {// 源图片的宽高比 >=
																// 目标的宽高比 去适应宽度
			if (srcWidth > destWidth) {// 原宽度大于目标宽度 这时就要按比例调节高度
				finalHeight = (finalHeight * destWidth) / finalWidth;
				finalWidth = destWidth;
			}
		} else {// 高度，这个道理一样
			if (srcHeight > destHeight) {
				finalWidth = (finalWidth * destHeight) / finalHeight;
				finalHeight = destHeight;
			}
		}

		if (finalWidth < destWidth) {// 小于目标的宽度  就要拉伸
			finalHeight = (finalHeight * destWidth) / finalWidth;
			finalWidth = destWidth;
		}

		if (finalHeight > destHeight) {// 高度超出目标高度时再按高度缩小
			finalWidth = (finalWidth * destHeight) / finalHeight;
			finalHeight = destHeight;
		}

		return new int[] { finalWidth, finalHeight, destWidth, destHeight };
	}

	/**
	 * At density 2, 800x600 into 200x200 px becomes 400x300 into 100x100 dp; the int ratios
	 * 400/300 and 100/100 are both 1, so the width branch gives 100x75 and the result is {100, 75,
	 * 100, 100}.
	 */
	public int[] computeFitSize(Context context, int srcWidth, int srcHeight, int destWidth, int destHeight) {
		srcWidth = pxToDp(context, srcWidth);
		srcHeight = pxToDp(context, srcHeight);
		destWidth = pxToDp(context, destWidth);
		destHeight = pxToDp(context, destHeight);
		return fitBounds(srcWidth, srcHeight, destWidth, destHeight);
	}
	
}

/*
 * Reports how a social share turned out with a short toast centred on screen, using the owner
 * HomeFriend's context. Cancel, failure and success each have their own fixed message.
 */
package com.dallavia;

import android.view.Gravity;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

class FriendShareListener implements FrontiaSocialShareListener {
	final HomeFriend owner;

	FriendShareListener(HomeFriend friend) {
		this.owner = friend;
	}

	@Override
	public void onCancel() {
		Toast toast = Toast.makeText(owner.context, "您已取消分享...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		// errCode and errMsg are not shown, so every failure shows the same message.
		Toast toast = Toast.makeText(owner.context, "糟糕，分享失败，再试试吧~", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onSuccess() {
		Toast toast = Toast.makeText(owner.context, "恭喜，分享成功...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}

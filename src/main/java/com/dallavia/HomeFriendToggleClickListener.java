package com.dallavia;

import android.view.View;

// Referenced classes of package com.dallavia:
//            HomeFriend

class HomeFriendToggleClickListener implements View.OnClickListener {
	final HomeFriendHandler handler;

	HomeFriendToggleClickListener(HomeFriendHandler homefriendhandler) {
		super();
		handler = homefriendhandler;
	}

	public void onClick(View v) {
		if (handler.homeFriend.tipsText.getVisibility() == 0)
			handler.homeFriend.tipsText.setVisibility(8);
		else
			handler.homeFriend.tipsText.setVisibility(0);
	}
}

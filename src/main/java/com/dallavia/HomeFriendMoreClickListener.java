package com.dallavia;

import android.view.View;

// Referenced classes of package com.dallavia:
//            HomeFriend

class HomeFriendMoreClickListener implements View.OnClickListener {
	final HomeFriendHandler handler;

	HomeFriendMoreClickListener(HomeFriendHandler homefriendhandler) {
		super();
		handler = homefriendhandler;
	}

	public void onClick(View v) {
		handler.homeFriend.shareButton.setVisibility(8);
		handler.homeFriend.loadProgress.setVisibility(0);
		handler.homeFriend.pageNo++;
		handler.homeFriend.loadPage();
	}
}

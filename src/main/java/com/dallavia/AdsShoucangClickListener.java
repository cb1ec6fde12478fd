package com.dallavia;

import android.view.View;

// Referenced classes of package com.dallavia:
//            AdsShoucangHandler, AdsShoucang, ShoucangListLoader

class AdsShoucangClickListener implements View.OnClickListener {

	final AdsShoucangHandler owner;

	AdsShoucangClickListener(AdsShoucangHandler adsshoucanghandler) {
		super();
		owner = adsshoucanghandler;
	}

	public void onClick(View v) {
		owner.adsActivity.backButton.setVisibility(8);
		owner.adsActivity.progressBar.setVisibility(0);
		owner.adsActivity.pageIndex++;
		owner.adsActivity.loadThread = new Thread(new ShoucangListLoader(
				owner.adsActivity));
		owner.adsActivity.loadThread.start();
		owner.adsActivity.scrollPosition = owner.adsActivity.listView.getChildCount();
	}
}

/*
 * Handles a tap on the load-more button: hides the button, shows the progress bar, advances
 * pageIndex and starts a new ShoucangListLoader thread on the owning activity.
 */
package com.dallavia;

import android.view.View;

class AdsShoucangClickListener implements View.OnClickListener {

	final AdsShoucangHandler owner;

	AdsShoucangClickListener(AdsShoucangHandler adsshoucanghandler) {
		super();
		owner = adsshoucanghandler;
	}

	public void onClick(View v) {
		owner.adsActivity.moreButton.setVisibility(View.GONE);
		owner.adsActivity.progressBar.setVisibility(View.VISIBLE);
		owner.adsActivity.pageIndex++;
		owner.adsActivity.loadThread = new Thread(new ShoucangListLoader(
				owner.adsActivity));
		owner.adsActivity.loadThread.start();
		// getChildCount gives the child views currently on screen, not the total item count.
		owner.adsActivity.scrollPosition = owner.adsActivity.listView.getChildCount();
	}
}

/*
 * Requests the next page: it swaps moreButton for progressBar, increments currentPage and starts a
 * NewsLoader thread stored in loadThread, which NewsHandler interrupts when the result comes back.
 */
package com.dallavia;

import android.view.View;

class NewsMoreClickListener implements View.OnClickListener {
	final NewsHandler owner;

	NewsMoreClickListener(NewsHandler newsHandler) {
		this.owner = newsHandler;
	}

	@Override
	public void onClick(View view) {
		owner.owner.moreButton.setVisibility(View.GONE);
		owner.owner.progressBar.setVisibility(View.VISIBLE);
		owner.owner.currentPage++;
		owner.owner.loadThread = new Thread(new NewsLoader(owner.owner));
		owner.owner.loadThread.start();
	}
}

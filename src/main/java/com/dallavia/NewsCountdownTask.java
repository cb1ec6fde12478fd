/*
 * Runs after the delay set by NewsListAdapter and decrements News.count. At zero it sets the
 * "down" press state, unless the touch has ended (loaded) or moved (refreshing).
 */
package com.dallavia;

class NewsCountdownTask implements Runnable {
	final NewsListAdapter adapter;

	NewsCountdownTask(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.owner.count--;
		if (this.adapter.owner.count <= 0 && !this.adapter.owner.loaded
				&& !this.adapter.owner.refreshing) {
			this.adapter.owner.setPressState("down");
		}
	}
}

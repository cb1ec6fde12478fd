/*
 * Decrements HomeUser's pressCount. At zero, if the touch has neither ended nor moved, applies the
 * "down" style.
 */
package com.dallavia;

class UserCountdownTask implements Runnable {
	final HomeUser owner;

	UserCountdownTask(HomeUser user) {
		this.owner = user;
	}

	@Override
	public void run() {
		owner.pressCount--;
		if (owner.pressCount <= 0 && !owner.touchEnded && !owner.touchMoved) {
			owner.updateTouchStyle("down");
		}
	}
}

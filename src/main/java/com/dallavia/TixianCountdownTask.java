/*
 * Decrements HomeTixian's pressCount. At zero, while the touch is still held and unmoved, applies
 * the "down" touch state.
 */
package com.dallavia;

class TixianCountdownTask implements Runnable {
	final HomeTixian owner;

	TixianCountdownTask(HomeTixian tixian) {
		this.owner = tixian;
	}

	@Override
	public void run() {
		owner.pressCount--;
		if (owner.pressCount <= 0 && !owner.touchReleased && !owner.moved) {
			owner.applyTouchState("down");
		}
	}
}

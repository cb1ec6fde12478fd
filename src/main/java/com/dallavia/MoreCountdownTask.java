/*
 * Decrements HomeMore's pressCount. Once it reaches zero while the touch is still held and
 * unmoved, applies the "down" state.
 */
package com.dallavia;

class MoreCountdownTask implements Runnable {
	final HomeMore owner;

	MoreCountdownTask(HomeMore more) {
		this.owner = more;
	}

	@Override
	public void run() {
		owner.pressCount--;
		if (owner.pressCount <= 0 && !owner.touchReleased && !owner.moved) {
			owner.applyButtonState("down");
		}
	}
}

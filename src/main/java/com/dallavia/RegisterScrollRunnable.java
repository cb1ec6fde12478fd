/*
 * Smoothly scrolls the register form down by targeting the scroll view's own height. The scroll
 * view limits that target to its content.
 */
package com.dallavia;

class RegisterScrollRunnable implements Runnable {
	final Register register;

	RegisterScrollRunnable(Register register) {
		this.register = register;
	}

	public void run() {
		this.register.baseScrollView.smoothScrollTo(0, this.register.baseScrollView.getHeight());
	}
}

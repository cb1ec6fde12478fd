package com.dallavia;

class RegisterScrollRunnable implements Runnable {
	final Register register;

	RegisterScrollRunnable(Register paramRegister) {
		this.register = paramRegister;
	}

	public void run() {
		this.register.scrollView.smoothScrollTo(0, this.register.scrollView.getHeight());
	}
}

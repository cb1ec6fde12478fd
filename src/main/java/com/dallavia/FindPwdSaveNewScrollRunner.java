/*
 * Smoothly scrolls the FindPwdSaveNew scroll view to a vertical offset equal to its own visible
 * height.
 */
package com.dallavia;

class FindPwdSaveNewScrollRunner implements Runnable {
	final FindPwdSaveNew findPwdSaveNew;

	FindPwdSaveNewScrollRunner(FindPwdSaveNew findpwdsavenew) {
		findPwdSaveNew = findpwdsavenew;
	}

	public void run() {
		findPwdSaveNew.scrollView.smoothScrollTo(0, findPwdSaveNew.scrollView.getHeight());
	}
}

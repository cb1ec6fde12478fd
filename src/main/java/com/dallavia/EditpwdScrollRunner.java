/*
 * Runnable that smoothly scrolls the password form to a vertical offset equal to the scroll view's
 * own height.
 */
package com.dallavia;

class EditpwdScrollRunner
implements Runnable {
    final Editpwd activity;

    EditpwdScrollRunner(Editpwd editpwd) {
        this.activity = editpwd;
    }

    @Override
    public void run() {
        this.activity.scrollView.smoothScrollTo(0, this.activity.scrollView.getHeight());
    }
}

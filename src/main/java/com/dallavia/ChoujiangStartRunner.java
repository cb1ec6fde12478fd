/*
 * Runnable that only calls the activity's drawPrize, so the draw can be posted or run on another
 * thread.
 */
package com.dallavia;

class ChoujiangStartRunner
implements Runnable {
    final ChoujiangStart activity;

    ChoujiangStartRunner(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void run() {
        this.activity.drawPrize();
    }
}

/*
 * Delayed task for a press on the start button. Each run decrements pressCount, and once the count
 * reaches zero while the touch is neither ended nor moved, it calls updateButtonState with "down".
 */
package com.dallavia;

class ChoujiangStartCountdown
implements Runnable {
    final ChoujiangStart activity;

    ChoujiangStartCountdown(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void run() {
        ChoujiangStart choujiangStart = this.activity;
        choujiangStart.pressCount = choujiangStart.pressCount - 1;
        if (this.activity.pressCount <= 0 && !this.activity.touchEnded && !this.activity.moved) {
            this.activity.updateButtonState("down");
        }
    }
}

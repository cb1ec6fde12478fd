/*
 * Decrements Help.pressCount; once it is zero or below with no release or move seen, it sets the
 * button state to down.
 */
package com.dallavia;

class HelpAutoCloseTask implements Runnable {

    final Help help;

    HelpAutoCloseTask(Help help1) {
        super();
        help = help1;
    }

    public void run() {
        help.pressCount--;
        if (help.pressCount <= 0 && !help.released && !help.moved)
            help.setButtonState("down");
    }
}

/*
 * Decrements the type screen's press count and applies the "down" touch state once the count
 * reaches zero, unless the touch has ended or moved.
 */
package com.dallavia;

class TixianTypeCountdownTask implements Runnable {

  final TixianType type;

  TixianTypeCountdownTask(TixianType type) {
    this.type = type;
  }

  @Override
  public void run() {
    type.pressCount--;
    if (type.pressCount <= 0 && !type.touchEnded && !type.moved) {
      type.applyTouchState("down");
    }
  }

}

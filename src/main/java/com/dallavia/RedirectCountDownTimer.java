package com.dallavia;

import android.os.CountDownTimer;

class RedirectCountDownTimer extends CountDownTimer {

  final TixianSaveOk page;

  /**
   * @param millisInFuture
   *      The number of millis in the future from the call to
   *      {@link #start()} until the countdown is done and
   *      {@link #onFinish()} is called.
   * @param countDownInterval
   *      The interval along the way to receive
   *      {@link #onTick(long)} callbacks.
   */
  public RedirectCountDownTimer(TixianSaveOk page,
      long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.page = page;
  }

  @Override
  public void onFinish() {
    if (!page.finished) {
      page.returnToLog();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {

    int intUntilFinished = (int) (millisUntilFinished / 1000);
    int counter = (intUntilFinished > 3) ? 3 : intUntilFinished;
    page.counterView.setText(counter + " 秒后 跳转至 提现列表");
  }

}

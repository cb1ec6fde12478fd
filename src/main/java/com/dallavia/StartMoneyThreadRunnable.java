/*
 * Runnable that starts the reward request on a new moneyThread running AdsRightAnswerTask, the
 * same work AdsRetryClickListener restarts for the "money" retry.
 */
package com.dallavia;

class StartMoneyThreadRunnable implements Runnable
{
    final AdsView adsView;
    
    StartMoneyThreadRunnable(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }
    
    public void run()
    {
        this.adsView.moneyThread = new Thread(new AdsRightAnswerTask(this.adsView));
        this.adsView.moneyThread.start();
    }
}

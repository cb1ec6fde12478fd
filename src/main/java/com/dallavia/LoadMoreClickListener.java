/*
 * Starts loading the next page of the withdrawal log. It hides the more button, shows the spinner,
 * advances the page index and runs a fresh fetch thread.
 */
package com.dallavia;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

  final TixianLogHandler handler;

  LoadMoreClickListener(TixianLogHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(View v) {
    handler.log.moreButton.setVisibility(View.GONE);
    handler.log.progressBar.setVisibility(View.VISIBLE);

    // The page number goes up before the thread starts, so the fetcher posts the new page.
    handler.log.pageIndex++;

    handler.log.loadThread = new Thread(new TixianLogFetcher(handler.log));
    handler.log.loadThread.start();
  }

}

/*
 * Records which row of the withdrawal log was tapped. The position is fixed when the adapter binds
 * the row's top line, and it is passed to the log's setSelectedPosition.
 */
package com.dallavia;

import android.view.View;

class TixianLogItemClickListener implements View.OnClickListener {

  private final int          position;
  final TixianLogAdapter     adapter;

  TixianLogItemClickListener(TixianLogAdapter    adapter,
      int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.log.setSelectedPosition(position);
  }

}

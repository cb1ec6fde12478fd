/*
 * A click returns to the withdrawal log through returnToLog, as the redirect timer does when it
 * finishes.
 */
package com.dallavia;

import android.view.View;

class TixianSaveOkClickListener implements View.OnClickListener {

  final TixianSaveOk page;

  TixianSaveOkClickListener(TixianSaveOk page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.returnToLog();
  }

}

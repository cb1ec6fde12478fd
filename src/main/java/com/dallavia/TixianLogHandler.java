/*
 * Turns fetch results into list changes on the withdrawal log screen. Code 0 shows the error and
 * simulates a back key; codes 1 and 2 carry rows, and code 3 carries none. On page 1 it swaps the
 * loading view for the list, building the footer button and the adapter, or for a no-record view.
 * Later pages append rows and notify the adapter. Afterwards it sets the footer by whether more
 * can load, and it interrupts the load thread every time.
 */
package com.dallavia;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.util.KeyEventSender;

import java.util.Collection;

class TixianLogHandler extends Handler {

  final TixianLog log;

  TixianLogHandler(TixianLog log) {
    this.log = log;
  }

  @Override
  public void handleMessage(Message msg) {

    boolean hasData = false;
    boolean isOver = false;
    if (msg.what == 0) {
      Bundle data = msg.getData();
      String errorStr = data.getString("errorStr");

      Toast toast = Toast.makeText(log.context, errorStr, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();

      // 模拟点击回退按键
      KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, log);
    }
    else if (msg.what == 1) {
      hasData = true;
      isOver = true;
    }
    else if (msg.what == 2) {
      hasData = true;
    }

    if (msg.what != 0) {
      if (hasData) {
        if (log.pageIndex == 1) {
          LinearLayout needRemoveProgressBarParentLayout = (LinearLayout) log
              .findViewById(R.id.needRemoveProgressBarParentLayout);

          // Child 0 of this layout is removed before the list shows; the no-record branch uses the
          // same layout.
          needRemoveProgressBarParentLayout.removeViewAt(0);

          needRemoveProgressBarParentLayout.setVisibility(View.GONE);
          log.listView.setVisibility(View.VISIBLE);

          View tailerView = log
              .getLayoutInflater().inflate(R.layout.include_more_btn,
                  log.listView, false);

          log.moreButton = (Button) tailerView
              .findViewById(R.id.more_btn_hongyuan);

          log.progressBar = (ProgressBar) tailerView
              .findViewById(R.id.content_loading_ProgressBar);

          log.moreButton.setText("更多+");
          // The footer button is built only here, on page 1, and later pages reuse it to load the
          // next page.
          log.moreButton.setOnClickListener(new LoadMoreClickListener(this));

          log.listView.addFooterView(tailerView);

          log.adapter = new TixianLogAdapter(log, log.context);
          // The adapter then holds log.items itself, so later addAll calls show after
          // notifyDataSetChanged.
          log.items.addAll((Collection) msg.obj);
          log.adapter.setItems(log.items);

          log.listView.setAdapter(log.adapter);

        }
        else {

          log.items.addAll((Collection) msg.obj);
          log.adapter.setItems(log.items);
          log.adapter.notifyDataSetChanged();
          log.progressBar.setVisibility(View.GONE);

          log.moreButton.setVisibility(View.VISIBLE);
        }

      }
      else {
        // 显示没有数据

        if (log.pageIndex == 1) {
          LinearLayout needRemoveProgressBarParentLayout = (LinearLayout) log
              .findViewById(R.id.needRemoveProgressBarParentLayout);
          needRemoveProgressBarParentLayout.removeViewAt(0);

          View noRecordLayout = log
              .getLayoutInflater()
              .inflate(R.layout.include_no_record, needRemoveProgressBarParentLayout, false);
          needRemoveProgressBarParentLayout.addView(noRecordLayout);
        }
      }

      // isOver is set only for code 1; in that case the more button is shown again for another
      // page.
      if (isOver) {
        log.progressBar.setVisibility(View.GONE);
        log.moreButton.setVisibility(View.VISIBLE);
      }
      else {
        // Code 2 or 3 on a later page turns the footer into a disabled "没了~" label. Code 2 on page
        // 1 hides the whole footer, and code 3 on page 1 leaves it untouched.
        if (log.pageIndex != 1) {
          log.progressBar.setVisibility(View.GONE);
          log.moreButton.setVisibility(View.VISIBLE);
          log.moreButton.setText("没了~");
          log.moreButton.setTextColor(Color.parseColor("#333333"));

          log.moreButton.setEnabled(false);
        }
        else {
          if (hasData) {
            log.progressBar.setVisibility(View.GONE);
            log.moreButton.setVisibility(View.GONE);
          }
        }
      }

    }

    // The load thread is interrupted after every message, errors included.
    log.loadThread.interrupt();
    super.handleMessage(msg);
  }

}

/*
 * Receives the draw-log worker's result on the main thread. Code 0 shows the error text as a toast
 * and leaves the screen by sending Back. Code 1 replaces the progress bar with the list, adds a
 * footer of totals, appends the records carried in message.obj, and binds them through a new
 * ChoujiangLogViewAdapter. After either code the worker thread is interrupted.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.util.KeyEventSender;

import java.text.NumberFormat;
import java.util.Collection;

class ChoujiangLogViewHandler
extends Handler {
    final ChoujiangLogView logView;

    ChoujiangLogViewHandler(ChoujiangLogView choujiangLogView) {
        this.logView = choujiangLogView;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            Toast toast2 = Toast.makeText(this.logView.context, message.getData().getString("errorStr"), Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this.logView);
        } else if (message.what == 1) {
            LinearLayout linearLayout = (LinearLayout)this.logView.findViewById(R.id.needRemoveProgressBarParentLayout);
            // Assumes the progress bar is the first child of this layout; the emptied layout is
            // then hidden so it takes no space.
            linearLayout.removeViewAt(0);
            linearLayout.setVisibility(View.GONE);
            this.logView.listView.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = this.logView.getLayoutInflater();
            // Inflating against the list with attachToRoot false gives the footer the list's
            // layout params without attaching it; addFooterView attaches it below.
            View view = layoutInflater.inflate(R.layout.choujiang_log_view_footer, this.logView.listView, false);
            TextView textView = (TextView)view.findViewById(R.id.choujiang_total_xiaohao);
            TextView textView2 = (TextView)view.findViewById(R.id.choujiang_total_zhuanqu);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            // Caps the cost at two decimals. For example, count 7 gives 7 × 0.1 = 0.7, and a
            // floating result such as 0.30000000000000004 prints as 0.3.
            numberFormat.setMaximumFractionDigits(2);
            // each draw costs 0.1
            textView.setText("\u5171\u6d88\u8017\uffe5" + numberFormat.format(this.logView.count * 0.1) + "\u5143");
            // The total is concatenated as it stands, without the two-decimal formatter used for
            // the cost.
            textView2.setText("\u5171\u62bd\u4e2d\uffe5" + this.logView.total + "\u5143");
            // The footer is added before setAdapter, which older Android releases require for
            // footer views to appear.
            this.logView.listView.addFooterView(view);
            this.logView.logAdapter = new ChoujiangLogViewAdapter(this.logView, this.logView.context);
            // message.obj must be a Collection of record maps. addAll appends to the screen's
            // records list, and the adapter then holds that same list.
            this.logView.records.addAll((Collection)message.obj);
            this.logView.logAdapter.setItems(this.logView.records);
            this.logView.listView.setAdapter(this.logView.logAdapter);
        }
        // Runs for every message, including codes other than 0 and 1.
        this.logView.workerThread.interrupt();
        super.handleMessage(message);
    }
}

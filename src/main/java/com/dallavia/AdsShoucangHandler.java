/*
 * Turns the result messages of a paged load into screen updates for the owning AdsShoucang screen,
 * on the thread the handler belongs to. A what of 0 shows the bundled errorStr as a centred toast
 * and passes the back key to KeyEventSender. A what of 1 or 2 carries a Collection of rows in obj,
 * and any other value is handled as an empty page. The first page builds the list, its footer and
 * the adapter; later pages append to the shared items list. The load thread is interrupted after
 * every message.
 */
package com.dallavia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.util.KeyEventSender;

import java.util.Collection;

class AdsShoucangHandler
extends Handler {
    /**
     * Screen whose views, list state and loader thread this handler reads and writes.
     */
    final AdsShoucang adsActivity;

    AdsShoucangHandler(AdsShoucang adsShoucang) {
        this.adsActivity = adsShoucang;
    }

    @Override
    public void handleMessage(Message message) {
        // hasData marks a message that carries rows (what 1 or 2); isOver is set only for what 1
        // and later decides how the footer is left.
        boolean hasData = false;
        boolean isOver = false;
        if (message.what == 0) {
            String errorStr = message.getData().getString("errorStr");
            Toast toast = Toast.makeText(this.adsActivity.context, errorStr, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this.adsActivity);
        } else if (message.what == 1) {
            hasData = true;
            isOver = true;
        } else if (message.what == 2) {
            hasData = true;
        }
        if (message.what != 0) {
            if (hasData) {
                // The first page replaces the loading spinner with the list and creates the footer
                // views and adapter once; later pages depend on moreButton, progressBar and
                // adapter having been set here.
                if (this.adsActivity.pageIndex == 1) {
                    LinearLayout linearLayout = (LinearLayout)this.adsActivity.findViewById(R.id.needRemoveProgressBarParentLayout);
                    linearLayout.removeViewAt(0);
                    // A third of the screen width less 20 dp, using integer division; for example,
                    // if dpToPx gives 60 on a 1080 px wide screen, each image is (1080 - 60) / 3 =
                    // 340 px.
                    this.adsActivity.imageSize = (this.adsActivity.context.getResources().getDisplayMetrics().widthPixels - this.adsActivity.dpToPx(this.adsActivity.context, 20.0f)) / 3;
                    linearLayout.setVisibility(View.GONE);
                    this.adsActivity.listView.setVisibility(View.VISIBLE);
                    LayoutInflater layoutInflater = this.adsActivity.getLayoutInflater();
                    View view = layoutInflater.inflate(R.layout.include_more_btn, this.adsActivity.listView, false);
                    this.adsActivity.moreButton = (Button)view.findViewById(R.id.more_btn_hongyuan);
                    // A transparent button 8 dp high is inserted at index 0 of the more button's
                    // parent, as a spacer above it.
                    LinearLayout linearLayout2 = (LinearLayout)this.adsActivity.moreButton.getParent();
                    Button button = new Button(this.adsActivity.context);
                    button.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    button.setHeight(this.adsActivity.dpToPx(this.adsActivity.context, 8.0f));
                    button.setBackgroundColor(Color.TRANSPARENT);
                    linearLayout2.addView(button, 0);
                    this.adsActivity.progressBar = (ProgressBar)view.findViewById(R.id.content_loading_ProgressBar);
                    this.adsActivity.moreButton.setText("\u66f4\u591a+");
                    this.adsActivity.moreButton.setOnClickListener(new AdsShoucangClickListener(this));
                    this.adsActivity.listView.addFooterView(view);
                    this.adsActivity.adapter = new AdsShoucangAdapter(this.adsActivity, this.adsActivity.context);
                    // obj must be a Collection; its rows are appended to the activity's items
                    // list, which is then handed to the new adapter.
                    this.adsActivity.items.addAll((Collection)message.obj);
                    this.adsActivity.adapter.setItems(this.adsActivity.items);
                    this.adsActivity.listView.setAdapter(this.adsActivity.adapter);
                } else {
                    // Later pages append to the same items list and refresh the existing adapter,
                    // so moreButton, progressBar and adapter must already exist from page 1.
                    this.adsActivity.items.addAll((Collection)message.obj);
                    this.adsActivity.adapter.setItems(this.adsActivity.items);
                    this.adsActivity.adapter.notifyDataSetChanged();
                    this.adsActivity.progressBar.setVisibility(View.GONE);
                    this.adsActivity.moreButton.setVisibility(View.VISIBLE);
                    // A saved position of 0 leaves the list where the refresh puts it; any other
                    // value jumps back to that row.
                    if (this.adsActivity.scrollPosition != 0) {
                        this.adsActivity.listView.setSelection(this.adsActivity.scrollPosition);
                    }
                }
            } else if (this.adsActivity.pageIndex == 1) {
                LinearLayout linearLayout = (LinearLayout)this.adsActivity.findViewById(R.id.needRemoveProgressBarParentLayout);
                linearLayout.removeViewAt(0);
                LayoutInflater layoutInflater = this.adsActivity.getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.include_no_record, linearLayout, false);
                linearLayout.addView(view);
                this.adsActivity.deleteButton.setVisibility(View.GONE);
            }
            // Footer state: what 1 shows the more button again. Any other non-error message on a
            // later page disables the button with fixed end text. A what-2 result on page 1 hides
            // both the spinner and the button.
            if (isOver) {
                this.adsActivity.progressBar.setVisibility(View.GONE);
                this.adsActivity.moreButton.setVisibility(View.VISIBLE);
            } else if (this.adsActivity.pageIndex != 1) {
                this.adsActivity.progressBar.setVisibility(View.GONE);
                this.adsActivity.moreButton.setVisibility(View.VISIBLE);
                this.adsActivity.moreButton.setText("\u6ca1\u4e86~");
                this.adsActivity.moreButton.setTextColor(Color.parseColor("#333333"));
                this.adsActivity.moreButton.setEnabled(false);
            } else if (hasData) {
                this.adsActivity.progressBar.setVisibility(View.GONE);
                this.adsActivity.moreButton.setVisibility(View.GONE);
            }
        }
        // Runs for every message, including errors, so the loader thread is always stopped once a
        // result is handled.
        this.adsActivity.loadThread.interrupt();
        super.handleMessage(message);
    }
}

package com.dallavia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.util.KeyEventSender;

import java.util.Collection;

class AdsShoucangHandler
extends Handler {
    final AdsShoucang adsActivity;

    AdsShoucangHandler(AdsShoucang adsShoucang) {
        this.adsActivity = adsShoucang;
    }

    @Override
    public void handleMessage(Message message) {
        // n4: new data arrived; n: more pages may follow
        int n4 = 0;
        int n = 0;
        if (message.what == 0) {
            String string = message.getData().getString("errorStr");
            Toast toast = Toast.makeText(this.adsActivity.context, string, 0);
            toast.setGravity(17, 0, 0);
            toast.show();
            KeyEventSender.sendKeyAndFinish(4, this.adsActivity);
        } else if (message.what == 1) {
            n4 = 1;
            n = 1;
        } else if (message.what == 2) {
            n4 = 1;
        }
        if (message.what != 0) {
            if (n4 != 0) {
                if (this.adsActivity.pageIndex == 1) {
                    LinearLayout linearLayout = (LinearLayout)this.adsActivity.findViewById(R.id.needRemoveProgressBarParentLayout);
                    linearLayout.removeViewAt(0);
                    this.adsActivity.imageSize = (this.adsActivity.context.getResources().getDisplayMetrics().widthPixels - this.adsActivity.dpToPx(this.adsActivity.context, 20.0f)) / 3;
                    linearLayout.setVisibility(8);
                    this.adsActivity.listView.setVisibility(0);
                    LayoutInflater layoutInflater = this.adsActivity.getLayoutInflater();
                    View view = layoutInflater.inflate(R.layout.include_more_btn, this.adsActivity.listView, false);
                    this.adsActivity.backButton = (Button)view.findViewById(R.id.more_btn_hongyuan);
                    LinearLayout linearLayout2 = (LinearLayout)this.adsActivity.backButton.getParent();
                    Button button = new Button(this.adsActivity.context);
                    button.setWidth(-2);
                    button.setHeight(this.adsActivity.dpToPx(this.adsActivity.context, 8.0f));
                    button.setBackgroundColor(0);
                    linearLayout2.addView(button, 0);
                    this.adsActivity.progressBar = (ProgressBar)view.findViewById(R.id.content_loading_ProgressBar);
                    this.adsActivity.backButton.setText("\u66f4\u591a+");
                    this.adsActivity.backButton.setOnClickListener(new AdsShoucangClickListener(this));
                    this.adsActivity.listView.addFooterView(view);
                    this.adsActivity.adapter = new AdsShoucangAdapter(this.adsActivity, this.adsActivity.context);
                    this.adsActivity.items.addAll((Collection)message.obj);
                    this.adsActivity.adapter.setItems(this.adsActivity.items);
                    this.adsActivity.listView.setAdapter(this.adsActivity.adapter);
                } else {
                    this.adsActivity.items.addAll((Collection)message.obj);
                    this.adsActivity.adapter.setItems(this.adsActivity.items);
                    this.adsActivity.adapter.notifyDataSetChanged();
                    this.adsActivity.progressBar.setVisibility(8);
                    this.adsActivity.backButton.setVisibility(0);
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
                this.adsActivity.deleteButton.setVisibility(8);
            }
            if (n != 0) {
                this.adsActivity.progressBar.setVisibility(8);
                this.adsActivity.backButton.setVisibility(0);
            } else if (this.adsActivity.pageIndex != 1) {
                this.adsActivity.progressBar.setVisibility(8);
                this.adsActivity.backButton.setVisibility(0);
                this.adsActivity.backButton.setText("\u6ca1\u4e86~");
                this.adsActivity.backButton.setTextColor(Color.parseColor("#333333"));
                this.adsActivity.backButton.setEnabled(false);
            } else if (n4 != 0) {
                this.adsActivity.progressBar.setVisibility(8);
                this.adsActivity.backButton.setVisibility(8);
            }
        }
        this.adsActivity.loadThread.interrupt();
        super.handleMessage(message);
    }
}

/*
 * Binds draw-log records to list rows. Each record is a Map of strings holding posttime and money.
 * Each row shows the amount in red after a plus sign, and the time as the text of a button.
 */
package com.dallavia;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class ChoujiangLogViewAdapter
extends BaseAdapter {
    private ArrayList items;
    final ChoujiangLogView logView;
    private LayoutInflater inflater;

    public ChoujiangLogViewAdapter(ChoujiangLogView choujiangLogView, Context context) {
        this.logView = choujiangLogView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so later additions to it show up on the next redraw. It must
     * be set before the adapter is attached, because getCount reads its size and a null list would
     * throw.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns null and id 0 for every position, so a record can only be reached through the items
     * list, not through getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and never reuses convertView, so each scroll builds
        // fresh views.
        View itemView = this.inflater.inflate(R.layout.choujiang_log_view_item, null);
        String postTime = (String)((Map)this.items.get(position)).get("posttime");
        String money = (String)((Map)this.items.get(position)).get("money");
        TextView textView = (TextView)itemView.findViewById(R.id.choujiang_times);
        // The amount is placed inside HTML markup, so a money value of 0.5 renders as a red
        // "+0.5".
        textView.setText(Html.fromHtml("<font color=red>+" + money + "</font>"));
        Button button = (Button)itemView.findViewById(R.id.new_button);
        button.setText(postTime);
        return itemView;
    }
}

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

    public void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int n) {
        return null;
    }

    @Override
    public long getItemId(int n) {
        return 0L;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        View view2 = this.inflater.inflate(R.layout.choujiang_log_view_item, null);
        String string = (String)((Map)this.items.get(n)).get("posttime");
        String string2 = (String)((Map)this.items.get(n)).get("money");
        TextView textView = (TextView)view2.findViewById(R.id.choujiang_times);
        textView.setText(Html.fromHtml("<font color=red>+" + string2 + "</font>"));
        Button button = (Button)view2.findViewById(R.id.new_button);
        button.setText(string);
        return view2;
    }
}

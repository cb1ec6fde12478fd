/*
 * Supplies the log list's rows from a list of string maps given through setItems, one row per day
 * record from the loader. Each row shows the date split into two parts, the user's picture count
 * and amount, and the friends' count and amount. getItem and getItemId return null and 0, so rows
 * can't be looked up through them.
 */
package com.dallavia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class ZhuanLogAdapter extends BaseAdapter 
{
    private LayoutInflater inflater;
    /**
     * This is the same list object as log.items, so pages the handler appends there appear after
     * notifyDataSetChanged.
     */
    private ArrayList items;
    final ZhuanLog log;
    
    public ZhuanLogAdapter(ZhuanLog zhuanLog, Context context)
    {
        log = zhuanLog;
        inflater = LayoutInflater.from(context);
    }


    /**
     * This must be called before the list asks for getCount, because items starts out null.
     */
    public void setItems(ArrayList items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        // Each call inflates a new row view.
        convertView = inflater.inflate(R.layout.zhuan_log_item, null);
        
        TextView leftDateTop =  (TextView)convertView.findViewById(R.id.left_date_text_top);
        TextView leftDateBottom =  (TextView)convertView.findViewById(R.id.left_date_text_bottom);
        TextView woLeftText =  (TextView)convertView.findViewById(R.id.wo_left_text);
        TextView woRightText =  (TextView)convertView.findViewById(R.id.wo_right_text);
        TextView friendLeftText =  (TextView)convertView.findViewById(R.id.friend_left_text);
        TextView friendRightText =  (TextView)convertView.findViewById(R.id.friend_right_text);
        
        // These keys match the ones the loader puts into every item map, and each value is stored
        // as a String.
        String getMoney = (String)((Map)items.get(position)).get("tu_money");
        String getFriendMoney = (String)((Map)items.get(position)).get("friend_money");
        String getFriendNums = (String)((Map)items.get(position)).get("friend_nums");
        String getWoNums = (String)((Map)items.get(position)).get("tu_nums");
        String getNianYueRi = (String)((Map)items.get(position)).get("nianyueri");
        
        // The date string is split after its fourth character. For "240315", the top shows "15"
        // and the bottom shows "20" + "2403", which is "202403".
        leftDateTop.setText(getNianYueRi.substring(4));
        leftDateBottom.setText("20"+getNianYueRi.substring(0, 4));
        
        woLeftText.setText("我看图 "+getWoNums+" 张");
        woRightText.setText("￥"+getMoney);
        
        friendLeftText.setText("好友看图 "+getFriendNums+" 张");
        
        // Only the exact text "0" is widened to "0.00". Other values such as "1.5" are shown as
        // they are.
        String getFriendMoneyStr = getFriendMoney.equals("0")?"0.00":getFriendMoney;
        
        friendRightText.setText("￥"+getFriendMoneyStr);
        
        return convertView;
    }
}

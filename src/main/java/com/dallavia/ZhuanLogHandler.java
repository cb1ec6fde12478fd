/*
 * Applies each loader result to the log screen on the UI thread. Code 0 shows the error and leaves
 * by sending a back key. Codes 1 and 2 bring a page of row maps in msg.obj, where 1 means more
 * pages follow and 2 means this page is the last. On page 1 it builds the list, made of the
 * summary header parsed from log.startDate and log.endDate, the "more" footer and the adapter.
 * Later pages are appended to log.items. Other codes show a no-record view on page 1, or turn the
 * footer button into a disabled end label on later pages.
 */
package com.dallavia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.util.CurrencyCalculator;
import com.util.KeyEventSender;

class ZhuanLogHandler extends Handler
{
    final ZhuanLog log;
    
    ZhuanLogHandler(ZhuanLog log)
    {
        this.log = log;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handleMessage(final Message msg)
    {
        // goon is true when rows arrived (codes 1 and 2). isExcuted is true only for code 1, where
        // another page can still be requested.
        boolean isExcuted = false;
        boolean goon = false;
        
        if(msg.what == 0)
        {
            Toast toast = Toast.makeText(log.context, msg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            
            // This sends a back key and finishes the screen, so nothing below applies to code 0.
            KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, log);
        }
        else if(msg.what == 1)
        {
            goon = true;
            isExcuted = true;
        }
        else if(msg.what == 2)
        {
            goon  = true;
        }
          
        if(msg.what != 0)
        {
            if(goon)
            {
                // The header, the footer and the adapter are built once, on the first page. Later
                // pages only append rows.
                if(log.page == 1)//只有第一页才会出现记录头
                {
                    // The first child of this layout is removed, and then the whole layout is
                    // hidden so the list takes its place.
                    LinearLayout parentLayout = (LinearLayout)log.findViewById(R.id.needRemoveProgressBarParentLayout);
                    parentLayout.removeViewAt(0);
                    parentLayout.setVisibility(View.GONE);
                    
                    log.listView.setVisibility(View.VISIBLE);
                    
                    View header =log.getLayoutInflater().inflate(R.layout.zhuan_log_header, log.listView, false);

                    TextView jinWoLeftText = (TextView)header.findViewById(R.id.jin_wo_left_text);
                    TextView jinWoRightText = (TextView)header.findViewById(R.id.jin_wo_right_text);
                    TextView jinFriendLeftText = (TextView)header.findViewById(R.id.jin_friend_left_text);
                    TextView jinFriendRightText = (TextView)header.findViewById(R.id.jin_friend_right_text);
                    
                    TextView zuoWoLeftText = (TextView)header.findViewById(R.id.zuo_wo_left_text);
                    TextView zuoWoRightText = (TextView)header.findViewById(R.id.zuo_wo_right_text);
                    TextView zuoFriendLeftText = (TextView)header.findViewById(R.id.zuo_friend_left_text);
                    TextView zuoFriendRightText = (TextView)header.findViewById(R.id.zuo_friend_right_text);
                    
                    // The header and footer are added before setAdapter further down, which older
                    // ListView versions require.
                    log.listView.addHeaderView(header);
                    
                    if( ! log.startDate.equals(""))
                    {
                        // The loader builds startDate as
                        // "tu_nums|tu_money|friend_nums|friend_money|friend_update". split takes a
                        // regex, so the pipe is escaped. For example, "12|0.36|5|0.10|1" gives
                        // startRs[0] = "12" and startRs[4] = "1".
                        String[] startRs = log.startDate.split("\\|");
                        
                        //我的
                        jinWoLeftText.setText("我看图 "+startRs[0]+" 张");
                        CurrencyCalculator getM = new CurrencyCalculator();
                        jinWoRightText.setText("￥ "+getM.calculate(startRs[1], "0", "add"));
                        
                        // When friend_update is 1, the friends' count and amount are shown.
                        // Otherwise the amount slot shows log.keyword, the loader's
                        // todayUpdateTime value, in red italics.
                        if(Integer.parseInt(startRs[4]) == 1)
                        {
                            jinFriendLeftText.setText("好友看图 "+startRs[2]+" 张");
                            jinFriendRightText.setText("￥ "+getM.calculate(startRs[3], "0", "add"));
                        }
                        else
                        {
                            jinFriendLeftText.setText("好友看图 ");
                            jinFriendRightText.setText(Html.fromHtml("<font color=red><i>"+log.keyword+"</i></font>"));
                        }
                    }
                    else
                    {
                        // When no startDate summary was set, every figure shows zero.
                        jinWoLeftText.setText("我看图 0 张");
                        jinWoRightText.setText("￥ 0.00");
                        jinFriendLeftText.setText("好友看图 0 张");
                        jinFriendRightText.setText("￥ 0.00");
                    }
                    
                    if( ! log.endDate.equals(""))
                    {
                        // endDate carries only four fields and no update flag, so the friends'
                        // figures are always shown for it.
                        String[] endRs = log.endDate.split("\\|");
                        
                        //我的
                        zuoWoLeftText.setText("我看图 "+endRs[0]+" 张");
                        CurrencyCalculator getM = new CurrencyCalculator();
                        zuoWoRightText.setText("￥ "+getM.calculate(endRs[1], "0", "add"));
                        //朋友
                        zuoFriendLeftText.setText("好友看图 "+endRs[2]+" 张");
                        zuoFriendRightText.setText("￥ "+getM.calculate(endRs[3], "0", "add"));
                    }
                    else
                    {
                        zuoWoLeftText.setText("我看图 0 张");
                        zuoWoRightText.setText("￥ 0.00");
                        zuoFriendLeftText.setText("好友看图 0 张");
                        zuoFriendRightText.setText("￥ 0.00");
                    }
                                  
                    View footer = log.getLayoutInflater().inflate(R.layout.include_more_btn, log.listView, false);
                    // moreButton and progressBar exist only after page 1 has been built.
                    // MoreButtonListener and the later-page branches rely on them.
                    log.moreButton = (Button)footer.findViewById(R.id.more_btn_hongyuan);
                    log.progressBar = (ProgressBar)footer.findViewById(R.id.content_loading_ProgressBar);
                    log.moreButton.setText("更多+");
                    
                    log.moreButton.setOnClickListener(new MoreButtonListener(this));
                    
                    log.listView.addFooterView(footer);
                    log.adapter = new ZhuanLogAdapter(log, log.context);
                    // msg.obj is the list of row maps the loader built. It can be empty when every
                    // entry went into the summaries.
                    ArrayList msgData = (ArrayList)msg.obj;
                    log.items.addAll(msgData);
                    
                    // The adapter keeps a reference to log.items, so later pages only need addAll
                    // and notifyDataSetChanged.
                    log.adapter.setItems(log.items);
                    log.listView.setAdapter(log.adapter);
                }
                else
                {
                    ArrayList msgData = (ArrayList)msg.obj;
                    log.items.addAll(msgData);
                    
                    log.adapter.setItems(log.items);                
                    log.adapter.notifyDataSetChanged();
                    
                    log.progressBar.setVisibility(View.GONE);
                    log.moreButton.setVisibility(View.VISIBLE);
                }               
            }
            else
            {
                // This path covers codes other than 0, 1 and 2, such as the loader's code 3. On
                // page 1 the loading child is swapped for a no-record view.
                if(log.page == 1)
                {
                    LinearLayout parentLayout = (LinearLayout)log.findViewById(R.id.needRemoveProgressBarParentLayout);
                    parentLayout.removeViewAt(0);
                    
                    View noRecord = log.getLayoutInflater().inflate(R.layout.include_no_record, parentLayout, false);
                    parentLayout.addView(noRecord);                  
                }     
            }
            
            // Code 1 leaves the "more" button active for the next page.
            if(isExcuted)
            {           
                log.progressBar.setVisibility(View.GONE);
                log.moreButton.setVisibility(View.VISIBLE);
            }
            else
            {       
                // On later pages, code 2 or any other code turns the button into a disabled "end"
                // label in dark text.
                if(log.page != 1)
                {
                    log.progressBar.setVisibility(View.GONE);
                    log.moreButton.setVisibility(View.VISIBLE);
                    log.moreButton.setText("没了~");
                    
                    log.moreButton.setTextColor(Color.parseColor("#333333"));
                    log.moreButton.setEnabled(false);
                }
                else
                {
                    // Page 1 with code 2 means all rows fit on one page, so both footer controls
                    // are hidden.
                    if(goon)
                    {
                        log.progressBar.setVisibility(View.GONE);
                        log.moreButton.setVisibility(View.GONE);
                    }
                }                                      
            }
        }
        
        
        // The loader posts its message as its final step, so the thread has nothing left to do
        // once any message, including an error, has been handled.
        log.loadThread.interrupt();
          
        super.handleMessage(msg);
    }
}

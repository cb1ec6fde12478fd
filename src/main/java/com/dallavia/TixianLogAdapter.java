/*
 * Builds each row of the withdrawal log list from maps of string fields, showing the post time and
 * the amount. The row at the log's selected position is expanded. A detail block with type,
 * amount, method, name, account and a queue or status note is inserted beneath its top line, plus
 * a completion block when a finish time exists. Tapping a top line reports its position back to
 * the log through an item click listener.
 */
package com.dallavia;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class TixianLogAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * The handler sets this to the log's own list; it holds one map per fetched withdrawal.
   */
  private ArrayList<Map<String, Object>> items;
  final TixianLog log;

  /**
   * items stays unset until setItems is called, so getCount needs setItems first.
   */
  public TixianLogAdapter(TixianLog log, Context context) {
    this.log = log;
    this.inflater = LayoutInflater.from(context);
  }

  public void setItems(ArrayList items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // 获得视图
    View view = inflater.inflate(R.layout.tixian_log_item, null);

    // 绑定事件
    LinearLayout topLine = (LinearLayout) view
        .findViewById(R.id.tixian_log_top_line);
    // Each inflated row gets a listener bound to its own position, so a tap selects that row.
    topLine.setOnClickListener(new TixianLogItemClickListener(this, position));

    // 取得数据
    String money = (String) items.get(position).get("money");
    String posttime = (String) items.get(position).get("posttime");

    // 设置值
    TextView posttimeTextView = (TextView) view
        .findViewById(R.id.tixian_log_list_nianyueri);
    TextView moneyTextView = (TextView) view
        .findViewById(R.id.tixian_log_list_money);
    // posttime shows its first eight characters plain and characters 8 to 9 enlarged. It must be
    // at least 10 characters long, and at least 16 for the selected row.
    posttimeTextView.setText(Html.fromHtml(posttime.substring(0, 8) + "<big>"
        + posttime.substring(8, 10) + "</big>"));
    moneyTextView.setText("￥" + money);

    // Only the row whose position equals log.selectedPosition is expanded; every other row shows
    // just its top line.
    if (position == log.selectedPosition) {
      // 改变排队提现样式

      topLine.setBackgroundColor(0);
      // The top line's second child gets red highlight text, after its background was set to
      // colour 0, which is fully transparent.
      TextView timeTextView = (TextView) topLine.getChildAt(1);
      timeTextView.setTextColor(Color.parseColor("#ef3b32"));

      // The detail and status blocks are added to the top line's parent at index 1 and 2, so they
      // sit directly under it.
      LinearLayout parentLayout = (LinearLayout) topLine.getParent();

      View logItemDetailLayout = log.getLayoutInflater()
          .inflate(R.layout.tixian_log_item_content, parentLayout, false);

      // 填充详情
      String truename = (String) items.get(position).get("truename");
      String cardnumber = (String) items.get(position).get("cardnumber");
      String failreason = (String) items.get(position).get("failreason");
      String finishtime = (String) items.get(position).get("finishtime");

      String money2 = (String) items.get(position).get("money");
      String shidaoMoney = (String) items.get(position).get("shidaomoney");
      String paiduiN = (String) items.get(position).get("paiduiN");

      TextView posttimeInfo = (TextView) logItemDetailLayout
          .findViewById(R.id.tixian_log_list_posttime);
      posttimeInfo.setText(Html.fromHtml("<i>" + posttime.substring(0, 16)
          + "</i>"));

      TextView infoMsg = (TextView) logItemDetailLayout
          .findViewById(R.id.tixian_log_list_info);
      String content;

      // A differing paid-out amount marks an urgent withdrawal. For example, money "100" with
      // shidaomoney "98" shows 加急提现 and "￥100.00（实到98）". Equal amounts show the queue position
      // instead.
      if (!money2.equals(shidaoMoney)) {
        content = "<font color=red>加急提现，3工作日内到账</font>";
      }
      else {
        content = "<font color=red>您的排队位置： " + paiduiN
            + "<br />隔日更新当前位置</font>";
      }
      // The fail reason replaces the note only while there is no finish time; once the row is
      // finished, the reason appears in the status block below.
      if (failreason == null || failreason.equals("") || 
          (finishtime != null && !finishtime.equals(""))) {
      }
      else {
        content = "<font color=red>" + failreason + "</font>";
      }
      // The name line is left out when truename is empty, and spaces are stripped from the card
      // number.
      infoMsg.setText(Html.fromHtml("类型："
          + (!money2.equals(shidaoMoney) ? "加急提现" : "排队提现") + "<br />金额：￥"
          + money2 + ".00"
          + (!money2.equals(shidaoMoney) ? "（实到" + shidaoMoney + "）" : "")
          + "<br />方式："
          + (String) items.get(position).get("bankname")
          + (truename.equals("") ? "" : "<br />姓名：" + truename) + "<br />账号："
          + cardnumber.replace(" ", "") + "<br /><br />" + content));

      parentLayout.addView(logItemDetailLayout, 1);

      // 填充状态信息
      if (finishtime != null && !finishtime.equals("")) {
        // The status block appears only when finishtime is non-empty. There, an empty fail reason
        // means completed and anything else means failed.
        View logItemStatusLayout = log
            .getLayoutInflater().inflate(R.layout.tixian_log_item_status,
                parentLayout, false);

        TextView statusIcon = (TextView) logItemStatusLayout
            .findViewById(R.id.tixian_log_list_statusicon);
        TextView finishTimeInfo = (TextView) logItemStatusLayout
            .findViewById(R.id.tixian_log_list_finishtime);
        TextView statusInfo = (TextView) logItemStatusLayout
            .findViewById(R.id.tixian_log_list_backtext);

        finishTimeInfo.setText(Html.fromHtml("<i>" + finishtime.substring(0, 16)
            + "</i>"));

        if (failreason == null || failreason.equals("")) {
          statusIcon.setBackgroundResource(R.drawable.ok);
          statusInfo.setText(Html
              .fromHtml("<font color=black>提现已完成，请注意查收</font>"));
          statusInfo.setTextSize(16f);
        }
        else {
          statusIcon.setBackgroundResource(R.drawable.bad);

          // A fail reason of exactly "1" adds the refunded-to-account note to the red text.
          if (((String) items.get(position).get("failreason"))
              .equals("1")) {
            statusInfo.setText(Html
                .fromHtml("<font color=red>" + failreason
                    + "（金额已退还至您的账户）</font>"));
          }
          else {
            statusInfo.setText(Html.fromHtml("<font color=red>" + failreason
                + "</font>"));
          }

        }
        
        // On finished rows, the detail block's in-progress icon is switched to the off drawable.
        TextView icon = (TextView) logItemDetailLayout.findViewById(R.id.tixian_log_itemcontent_chulizhong_icon);
        icon.setBackgroundResource(R.drawable.yuan_hongse_off);

        parentLayout.addView(logItemStatusLayout, 2);
      }
    }

    return view;
  }

}

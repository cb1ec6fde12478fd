/*
 * Drives the box animation and the end-of-draw dialog. Each non-negative what is the index of the
 * box to light: the previous box gets its plain background back, and the current one gets the on
 * background and highlightBox. A what of -1 shows a network toast and resets the boxes. When the
 * message data carries the choujiangstop flag, the remaining-count text is refreshed. If paused is
 * set, it then shows the result dialog for lastValue, or goes to Home when no value is present.
 */
package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.util.BottomAnimDialog;

class ChoujiangStartHandler
extends Handler {
    final ChoujiangStart activity;

    ChoujiangStartHandler(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == -1) {
            Toast.makeText(this.activity.context, "\u7f51\u7edc\u72b6\u51b5\u5dee\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u3002", Toast.LENGTH_SHORT).show();
            this.activity.boxView11.setImageDrawable(this.activity.itemBgOne);
            this.activity.moneyView11.setVisibility(View.VISIBLE);
            this.activity.highlightView11.setVisibility(View.INVISIBLE);
            this.activity.resetBoxes();
        } else {
            // busy is set again on every animation step.
            this.activity.busy = true;
            // restore the previous box's background before highlighting the current one
            if (message.what >= 1) {
                // Even indices use itemBgTwo and odd ones itemBgOne; for example, moving to box 4
                // restores box 3, and (4 - 1) % 2 = 1, so that box gets itemBgOne.
                if ((message.what - 1) % 2 == 0) {
                    ((ImageView)this.activity.boxViews.get(message.what - 1)).setImageDrawable(this.activity.itemBgTwo);
                } else {
                    ((ImageView)this.activity.boxViews.get(message.what - 1)).setImageDrawable(this.activity.itemBgOne);
                }
            }
            // Index 0 has no earlier neighbour in the list, so boxView11 is reset to itemBgOne
            // instead.
            if (message.what == 0) {
                this.activity.boxView11.setImageDrawable(this.activity.itemBgOne);
            }
            ((ImageView)this.activity.boxViews.get(message.what)).setImageDrawable(this.activity.itemBgOn);
            this.activity.highlightBox(message.what);
        }
        // Runs only for the message that carries the stop flag; a -1 message that carries the flag
        // also reaches this block after the reset.
        if (message.getData().getString("choujiangstop") == "ok") {
            this.activity.remainingText.setText("\u4eca\u65e5\u8fd8\u6709" + this.activity.remainingTimes + "\u6b21\u62bd\u5956\u673a\u4f1a");
            this.activity.canDraw = true;
            // busy is cleared here only when idle is set; otherwise it stays true until a dialog
            // button or the back key clears it.
            if (this.activity.idle) {
                this.activity.busy = false;
            }
            if (this.activity.paused) {
                // lastValue is filled from a what-1 money message; null means no prize value was
                // recorded for this draw.
                if (this.activity.lastValue != null) {
                    // The dialog is built once and reused; its views are looked up after show.
                    if (this.activity.tipDialog == null) {
                        this.activity.tipDialog = new BottomAnimDialog(this.activity.context, R.style.dialog_center);
                        this.activity.tipDialog.setContentAndDim(R.layout.choujiang_jieguo_dialog, 0.7f);
                        this.activity.tipDialog.fillWidth();
                    }
                    this.activity.tipDialog.show();
                    TextView textView4 = (TextView)this.activity.tipDialog.findViewById(R.id.zhongjiangtext);
                    TextView textView5 = (TextView)this.activity.tipDialog.findViewById(R.id.zhongjiangcishu);
                    TextView textView6 = (TextView)this.activity.tipDialog.findViewById(R.id.choujiang_face);
                    Button button = (Button)this.activity.tipDialog.findViewById(R.id.close_choujiang_info);
                    Button button2 = (Button)this.activity.tipDialog.findViewById(R.id.close_choujiang_top_info);
                    Button button3 = (Button)this.activity.tipDialog.findViewById(R.id.start_choujiang_info);
                    // Only the exact string 0.00 counts as no win; any other value, such as 0.5,
                    // is shown in red as the amount won.
                    if (this.activity.lastValue.equals("0.00")) {
                        textView6.setVisibility(View.VISIBLE);
                        textView6.setBackgroundResource(R.drawable.biaoqing_sorry);
                        textView4.setText("\u5f88\u9057\u61be\uff0c\u60a8\u6ca1\u6709\u62bd\u4e2d");
                    } else {
                        textView6.setVisibility(View.VISIBLE);
                        textView6.setBackgroundResource(R.drawable.biaoqing_good);
                        textView4.setText(Html.fromHtml("\u606d\u559c\u60a8\u62bd\u4e2d\u4e86<font color='red'>" + this.activity.lastValue + "</font>\u5143"));
                    }
                    // With no draws left, the restart button is hidden, so the dialog can only be
                    // closed.
                    if (this.activity.remainingTimes == 0) {
                        textView5.setText("\u4eca\u65e5\u673a\u4f1a\u5df2\u7528\u5b8c\uff0c\u660e\u65e5\u518d\u6765\u54e6");
                        button3.setVisibility(View.GONE);
                    } else {
                        textView5.setText("\u4eca\u65e5\u8fd8\u6709" + this.activity.remainingTimes + "\u6b21\u62bd\u5956\u673a\u4f1a");
                    }
                    // Listeners are set again on every show and replace those of the previous
                    // result.
                    this.activity.tipDialog.setOnKeyListener(new ChoujiangResultKeyListener(this));
                    button.setOnClickListener(new ChoujiangResultCloseListener(this));
                    button2.setOnClickListener(new ChoujiangResultCloseTopListener(this));
                    button3.setOnClickListener(new ChoujiangResultRestartListener(this));
                } else {
                    // A stop with paused set but no prize value toasts and leaves this screen for
                    // Home.
                    Toast.makeText(this.activity.context, "\u672a\u77e5\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity.context, Home.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        }
    }
}

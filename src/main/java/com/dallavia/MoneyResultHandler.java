/*
 * Shows the result of the reward request made after a right answer. Errors (what 0 and 2) close
 * the loading dialog, set a retryType that picks what AdsRetryClickListener reruns, and show the
 * error; success (what 1) fills a correct-answer dialog that is built once and reused, wires its
 * next button and Back key, and calls playSound("right"). Every message ends by interrupting
 * moneyThread.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.util.BottomAnimDialog;

class MoneyResultHandler extends Handler
{
    final AdsView adsView;

    MoneyResultHandler(AdsView adsView)
    {
        super();
        this.adsView = adsView;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            adsView.loadingDialog.dismiss();
            adsView.retryType = "money";
            adsView.showLoadError(msg.getData().getString("errorStr"));
            break;

        case 2:
            adsView.loadingDialog.dismiss();
            adsView.retryType = "money_timer_noanswer";
            adsView.showLoadError(msg.getData().getString("errorStr"));
            break;

        case 1:
            adsView.loadingDialog.dismiss();
            if(this.adsView.exitDialog == null)
            {
                this.adsView.exitDialog = new BottomAnimDialog(this.adsView.appContext,R.style.dialog_center);
                this.adsView.exitDialog.setContentAndDim(R.layout.ads_dati_right,0.7F);
                this.adsView.exitDialog.fillWidth();
            }
            
            this.adsView.exitDialog.show();
            TextView txt = (TextView)this.adsView.exitDialog.findViewById(R.id.dati_right_textview);
            // replace removes the text "0.0", so a danjia of "0.05" is shown as +5.
            txt.setText(Html.fromHtml("答对了，成功赚取 <font color='#ef3b32'><big>+" + msg.getData().getString("danjia").replace("0.0","") + "</big></font> 分钱"));
            Button nextBtn = (Button)this.adsView.exitDialog.findViewById(R.id.dati_right_next_btn);
            // Cleared first so a value set for an earlier ad does not carry over;
            // MoneyNextClickListener reads it to choose between going home and loading another ad.
            adsView.lastAdsCouldView = false;
            if(!msg.getData().getBoolean("isLastAdsCouldView"))
            {
                // The remaining count is totalQuestions minus currentIndex: with 10 and 7 the
                // button says 3 are left; at 1 or fewer it offers today's last one.
                if((adsView.totalQuestions - adsView.currentIndex) > 1)
                {
                    nextBtn.setText("还剩 " + (adsView.totalQuestions - adsView.currentIndex) + " 张" + "，点击看下一张");
                }
                else
                {
                    nextBtn.setText("看今天最后一张");
                }
            }
            else
            {
                adsView.lastAdsCouldView = true;
                TextView extxt = (TextView) adsView.exitDialog.findViewById(R.id.dati_right_max_kekannum);
                extxt.setText("今日 " + adsView.totalQuestions + " 张已看完，明天再来哦~");
                extxt.setVisibility(View.VISIBLE);
                nextBtn.setText("返回首页");
                nextBtn.setBackgroundResource(R.drawable.dilog_black_btn);
            }

            nextBtn.setOnClickListener(new MoneyNextClickListener(this));
            adsView.exitDialog.setOnKeyListener(new MoneyNextKeyListener(this));
            adsView.playSound("right");
        }

        adsView.moneyThread.interrupt();
        super.handleMessage(msg);
    }
}

/*
 * Turns a merchant-info result into UI: an error (what 0) sets the "shangjia_info" retry and shows
 * it, what 3 toasts that no contact details exist, and success (what 1) fills the reusable
 * rewardDialog from the message's name, phone, address and website. Results apply only while the
 * loading dialog is still showing, and shangjiaThread is interrupted for every message.
 */
package com.dallavia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.util.BottomAnimDialog;

class ShangjiaInfoHandler extends Handler
{
    final ShangjiaInfoClickListener clickListener;
    
    ShangjiaInfoHandler(ShangjiaInfoClickListener slistener)
    {
        super();
        this.clickListener = slistener;
    }
    
    public void handleMessage(Message msg)
    {
        // If the loading dialog was already closed, for example by Back, a late result is dropped
        // instead of opening a dialog.
        if(clickListener.adsView.loadingDialog.isShowing())
        {
            switch(msg.what)
            {
            case 0:
                clickListener.adsView.loadingDialog.dismiss();
                clickListener.adsView.retryType = "shangjia_info";
                clickListener.adsView.showLoadError(msg.getData().getString("errorStr"));
                break;

            case 3:
                clickListener.adsView.loadingDialog.dismiss();
                Toast toast = Toast.makeText(clickListener.adsView.appContext, "商家未填写联系方式 ~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                break;

            case 1:
                clickListener.adsView.loadingDialog.dismiss();
                // Set before the dialog is filled, so for the rest of this ad the click listener
                // reshows this dialog instead of requesting again.
                clickListener.adsView.shangjiaInfoLoaded = true;
                TextView shangjiaInfoName;
                // The dialog is created once and reused across ads, so every field below is set in
                // both its present and its missing branch.
                if(this.clickListener.adsView.rewardDialog == null)
                {
                    this.clickListener.adsView.rewardDialog = new BottomAnimDialog(this.clickListener.adsView.appContext, R.style.dialog_center);
                    this.clickListener.adsView.rewardDialog.setContentAndDim(R.layout.ads_shangjia_info,0.7F);
                    this.clickListener.adsView.rewardDialog.fillWidth();
                }

                this.clickListener.adsView.rewardDialog.show();
                String shangjianame = msg.getData().getString("shangjia_name");
                shangjiaInfoName = (TextView) this.clickListener.adsView.rewardDialog.findViewById(R.id.shangjia_info_name);
                // null, an empty string and the literal text "null" all count as missing and get
                // an italic placeholder; a present name is rendered as HTML.
                if((shangjianame == null) || (shangjianame.equals("")) || (shangjianame.equals("null")))
                    shangjiaInfoName.setText(Html.fromHtml("<i>商家未填</i>"));
                else
                    shangjiaInfoName.setText(Html.fromHtml(shangjianame));
                TextView shangjiaInfoDianhua;
                ImageView dianhuaImg;
                String shangjiadianhua = msg.getData().getString("shangjia_dianhua");
                shangjiaInfoDianhua = (TextView) this.clickListener.adsView.rewardDialog.findViewById(R.id.shangjia_info_dianhua);
                dianhuaImg = (ImageView) this.clickListener.adsView.rewardDialog.findViewById(R.id.shangjia_info_dianhua_icon);
                // Same missing test as the name; a present phone number is set as plain text, not
                // HTML.
                if((shangjiadianhua == null) || (shangjiadianhua.equals("")) || (shangjiadianhua.equals("null")))
                {
                    // 8 is View.GONE: with no number there is no dial icon; 0, VISIBLE, shows it again.
                    dianhuaImg.setVisibility(View.GONE);
                    shangjiaInfoDianhua.setText(Html.fromHtml("<i>商家未填</i>"));
                }
                else
                {
                    shangjiaInfoDianhua.setText(shangjiadianhua);
                    dianhuaImg.setVisibility(View.VISIBLE);
                    // The dial icon gets a fresh listener holding this ad's number, replacing any
                    // left from an earlier ad.
                    dianhuaImg.setOnClickListener(new ShangjiaPhoneClickListener(this,shangjiadianhua));
                }

                TextView shangjiaInfoAddress;
                String shangjiaaddress = msg.getData().getString("shangjia_address");
                shangjiaInfoAddress = (TextView) this.clickListener.adsView.rewardDialog.findViewById(R.id.shangjia_info_address);
                if((shangjiaaddress == null) || (shangjiaaddress.equals("")) || (shangjiaaddress.equals("null")))
                    shangjiaInfoAddress.setText(Html.fromHtml("<i>商家未填</i>"));
                else
                    shangjiaInfoAddress.setText(Html.fromHtml(shangjiaaddress));
                TextView shangjiaInfoWebsite;
                String shangjiawebsite = msg.getData().getString("shangjia_website");
                shangjiaInfoWebsite = (TextView) this.clickListener.adsView.rewardDialog.findViewById(R.id.shangjia_info_website);
                if((shangjiawebsite == null) || (shangjiawebsite.equals("")) || (shangjiawebsite.equals("null")))
                {
                    // Grey is set back here because an earlier ad may have left the reused view in
                    // link blue.
                    shangjiaInfoWebsite.setTextColor(Color.parseColor("#313131"));
                    shangjiaInfoWebsite.setText(Html.fromHtml("<i>商家未填</i>"));
                }
                else
                {
                    shangjiaInfoWebsite.setText(shangjiawebsite);
                    shangjiaInfoWebsite.setTextColor(Color.parseColor("#1f60b9"));
                    // LinkMovementMethod lets link spans in the text respond to taps.
                    shangjiaInfoWebsite.setMovementMethod(LinkMovementMethod.getInstance());
                }

                Button closeBtn = (Button)this.clickListener.adsView.rewardDialog.findViewById(R.id.close_shangjia_info);
                // The close button gets a new listener each time; it only dismisses, keeping
                // shangjiaInfoLoaded true.
                closeBtn.setOnClickListener(new ShangjiaInfoCloseClickListener(this));
                break;
            }
        }
        
        clickListener.adsView.shangjiaThread.interrupt();
        super.handleMessage(msg);
    }
}

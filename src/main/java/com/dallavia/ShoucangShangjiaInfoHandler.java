/*
 * Handles the merchant-info loader's reply for AdsShoucangView on the main thread. A reply is
 * acted on only while the loading dialog is still showing. Code 0 reports the error through
 * showLoadError. Code 1 marks the information as loaded, then fills and shows the merchant dialog,
 * which is built once and reused. Code 3 shows a toast that the merchant gave no contact details.
 * Whatever the reply, the loader thread is then interrupted.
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

class ShoucangShangjiaInfoHandler extends Handler {
  final ShoucangShangjiaInfoClickListener owner;
  ShoucangShangjiaInfoHandler(ShoucangShangjiaInfoClickListener owner) {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg) {
    // If the loading dialog was already closed, the reply is dropped, though the thread is still
    // interrupted below.
    if(this.owner.view.loadingDialog.isShowing()){
      switch (msg.what) {
      case 0:
        this.owner.view.loadingDialog.dismiss();
        // Names the failed load before showLoadError runs.
        this.owner.view.loadType = "shangjia_info";
        this.owner.view.showLoadError(
          msg.getData().getString("errorStr"));
        break;
      case 1:
        this.owner.view.loadingDialog.dismiss();
        // With this flag set, later taps in ShoucangShangjiaInfoClickListener show the dialog
        // without loading again.
        this.owner.view.infoLoaded = true;
        // Built only on the first success, centred, with its background dimmed to 0.7 and its
        // width filling the screen. Later successes refill the same views.
        if (this.owner.view.shangjiaDialog == null) {
          this.owner.view.shangjiaDialog = new BottomAnimDialog(
            this.owner.view.context,
            R.style.dialog_center);
          this.owner.view.shangjiaDialog.setContentAndDim(
             R.layout.ads_shangjia_info, 0.7f);
          this.owner.view.shangjiaDialog.fillWidth();
          }
        this.owner.view.shangjiaDialog.show();
        String shangjiaName = msg.getData().getString("shangjia_name");
        TextView shangjiaNameTV = (TextView) this.owner.view.shangjiaDialog
          .findViewById(R.id.shangjia_info_name);
        // Null, empty and the literal text "null" all count as missing and show the italic
        // placeholder. The phone, address and website fields below use the same three checks.
        if(shangjiaName!=null && !shangjiaName.equals("") && !shangjiaName.equals("null")){
          // Parsed as HTML, so any markup in the server's value is rendered rather than shown as
          // text.
          shangjiaNameTV.setText(Html.fromHtml(shangjiaName));
        }else{
          shangjiaNameTV.setText(Html.fromHtml("<i>商家未填</i>"));
        }
        
        String shangjiaDianhua = msg.getData().getString(
          "shangjia_dianhua");
        TextView shangjiaDianhuaTV = (TextView) this.owner.view.shangjiaDialog
          .findViewById(R.id.shangjia_info_dianhua);
        ImageView shangjiaDianhuaIcon = (ImageView) this.owner.view.shangjiaDialog.findViewById(R.id.shangjia_info_dianhua_icon);
        // The dial icon shows only when a number exists. Its listener gets the raw string, not the
        // HTML-parsed text.
        if (shangjiaDianhua != null && !shangjiaDianhua.equals("") && !shangjiaDianhua.equals("null")) {
          shangjiaDianhuaTV.setText(Html.fromHtml(shangjiaDianhua));
          shangjiaDianhuaIcon.setVisibility(View.VISIBLE);
          shangjiaDianhuaIcon.setOnClickListener(new ShangjiaPhoneClickListener(ShoucangShangjiaInfoHandler.this, shangjiaDianhua));
        } else {
          shangjiaDianhuaIcon.setVisibility(View.GONE);
          shangjiaDianhuaTV.setText(Html.fromHtml("<i>商家未填</i>"));
        }
        
        String shangjiaAddress = msg.getData().getString("shangjia_address");
        TextView shangjiaAddressTV = (TextView) this.owner.view.shangjiaDialog.findViewById(R.id.shangjia_info_address);
        if(shangjiaAddress!=null && !shangjiaAddress.equals("") && !shangjiaAddress.equals("null")){
          shangjiaAddressTV.setText(Html.fromHtml(shangjiaAddress));
        }else{
          shangjiaAddressTV.setText(Html.fromHtml("<i>商家未填</i>"));
        }
        
        String shangjiaWebsite = msg.getData().getString("shangjia_website");
        TextView shangjiaWebsiteTV = (TextView) this.owner.view.shangjiaDialog
          .findViewById(R.id.shangjia_info_website);
        if (shangjiaWebsite != null 
          && !shangjiaWebsite.equals("")
          && !shangjiaWebsite.equals("null")) {
          shangjiaWebsiteTV.setText(Html
            .fromHtml(shangjiaWebsite));
          // Link colour, and LinkMovementMethod so that anchors in the parsed HTML can be tapped.
          shangjiaWebsiteTV.setTextColor(Color.parseColor("#1f60b9"));
          shangjiaWebsiteTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
          // The colour is set back explicitly, because the reused dialog may still carry the link
          // colour from an earlier fill.
          shangjiaWebsiteTV.setTextColor(Color.parseColor("#313131"));
          shangjiaWebsiteTV.setText(Html
            .fromHtml("<i>商家未填</i>"));
        }
        
        
        Button builtClose = (Button) this.owner.view.shangjiaDialog
          .findViewById(R.id.close_shangjia_info);
        // A new close listener is set on every successful fill.
        builtClose.setOnClickListener(new ShangjiaDialogCloseListener(ShoucangShangjiaInfoHandler.this));
        break;
      // The merchant has no contact details, so only a toast is shown and no dialog opens.
      case 3: 
        this.owner.view.loadingDialog.dismiss();
        Toast showToast = Toast.makeText(
          this.owner.view.context, "商家未填写联系方式 ~",
            Toast.LENGTH_SHORT);
        showToast.setGravity(Gravity.CENTER, 0, 0);
        showToast.show();
        break;
      // Any other code leaves the loading dialog showing.
      default: 
        
        break;
      }
    }
    this.owner.view.loadThread.interrupt();
    super.handleMessage(msg);
  }
}

/*
 * Applies the submit result on the withdrawal save screen. It always closes the loading dialog
 * first. Then it either moves on to the success page, or re-enables the save button and shows a
 * toast. Finally it clears the submitting flag and interrupts the submit thread.
 */
package com.dallavia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class TixianSaveHandler extends Handler {

  final TixianSave save;

  TixianSaveHandler(TixianSave save) {
    this.save = save;
  }

  @Override
  public void handleMessage(Message msg) {
    // The what codes come from the submitter: 1 success, 0 server error carrying errorStr, 3
    // timeout or unreadable reply.
    if(save.loadingDialog.isShowing()) save.loadingDialog.dismiss();
    switch (msg.what) {
    case 1:
      // 跳出此页
      Intent intent = new Intent(save.context, TixianSaveOk.class);
      save.startActivity(intent);

      // The save page finishes first. Then the entry page matching tixianType is finished through
      // its static instance; a type other than the four listed leaves those pages open.
      save.finish();

      // 关闭之前的提现页面
      if (save.tixianType.equals("phone")) {
        TixianPhone.instance.finish();
      }
      else if (save.tixianType.equals("qb")) {
        TixianQb.instance.finish();
      }
      else if (save.tixianType.equals("alipay")) {
        TixianAlipay.instance.finish();
      }
      else if (save.tixianType.equals("tenpay")) {
        TixianTenpay.instance.finish();
      }

      break;
    case 0:
      save.tixianSaveButton.setEnabled(true);

      Bundle data = msg.getData();
      String error = data.getString("errorStr");

      Toast toast = Toast.makeText(save.context, error, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();

      break;
    case 3:
      save.tixianSaveButton.setEnabled(true);

      Toast toast2 = Toast.makeText(save.context, "请求超时，请重试",
          Toast.LENGTH_SHORT);
      toast2.setGravity(Gravity.CENTER, 0, 0);
      toast2.show();

      break;
    }

    // Cleared on every outcome; the submitter only sends while this flag is true.
    save.submitting = false;
    save.submitThread.interrupt();
    super.handleMessage(msg);
  }

}

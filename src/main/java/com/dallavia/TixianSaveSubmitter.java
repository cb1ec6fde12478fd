/*
 * Sends the withdrawal request with the account, amount, queue choice and session fields, then
 * reports the outcome to the save screen's handler as a message code. Any status other than
 * "error" counts as success: the new total withdrawn amount is stored on the application object
 * and the first-withdrawal flag is cleared. Nothing is sent unless the submitting flag is set.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class TixianSaveSubmitter implements Runnable{

  final TixianSave save;

  TixianSaveSubmitter(TixianSave save) {
    this.save = save;
  }

  @Override
  public void run() {
    if (save.submitting) {

      HashMap<String, String> param = new HashMap<String, String>();
      param.put("pwd", save.password);
      param.put("phone", save.userPhone);
      param.put("sessionid", save.sessionId);
      param.put("tixian_type", save.tixianType);
      param.put("money", save.amount);
      param.put("zhanghao", save.account);
      param.put("true_name", save.trueName);
      param.put("paiduiOrJiaji", save.queueType);

      HttpPostClient submitter = new HttpPostClient();

      // The app version is read from preferences once and cached on the save screen. The invite
      // code is loaded only when the preferences object is first created here.
      if (save.appVersion.equals("")) {
        if (save.appConfig == null) {
          save.appConfig = new UserPrefs(save.context, "userConfig");
          save.inviteCode = save.appConfig.getInviteCode();
        }
        save.appVersion = save.appConfig.getAppVersion();
      }
      param.put("v", save.appVersion);
      param.put("myshibiema", save.inviteCode);

      param.put("action", "tixian_save");
      String result = submitter.postForm("http://server.example/control.php",
          param);

      Message msg;

      // postForm reports failure through these sentinel strings rather than an exception; both map
      // to code 3.
      if (result.equals("TIMEOUTERROR") || result.equals("OTHERERROR")) {
        msg = Message.obtain();
        msg.what = 3;

        save.submitHandler.sendMessage(msg);
        return;
      }

      try {
        JSONObject jsonObject = new JSONObject(result);
        String status = jsonObject.getString("status");

        msg = Message.obtain();

        if (status.equals("error")) {
          String error = jsonObject.getString("errorStr");
          Bundle data = new Bundle();
          data.putString("errorStr", error);

          msg.setData(data);
          msg.what = 0;
        }
        else {
          int tixianAllMoney = jsonObject.getInt("tixianAllMoney");
          // The integer total gets a ".00" suffix, so 150 is stored as "150.00".
          save.app.setTixianMoney(tixianAllMoney + ".00");

          msg.what = 1;
          save.app.setFirstTixian(false);
        }

        save.submitHandler.sendMessage(msg);
      }
      catch (JSONException e) {
        // A reply that isn't the expected JSON is reported the same way as a timeout.
        save.submitHandler.sendEmptyMessage(3);
      }
    }

  }

}

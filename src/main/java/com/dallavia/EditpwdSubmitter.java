/*
 * Submits a password change on a background thread and reports to the screen's handler. It hashes
 * the old, new and repeated passwords with Md5Util at length 32, then posts them with the phone,
 * session and version as pwd_edit. Failure sends what 0 with an errorStr, and success sends what
 * 1. On success it also rewrites the stored login settings before sending, so the handler runs
 * after those writes.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;
import com.util.Md5Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class EditpwdSubmitter
implements Runnable {
    final Editpwd activity;

    EditpwdSubmitter(Editpwd editpwd) {
        this.activity = editpwd;
    }

    @Override
    public void run() {
        // Does nothing if saving was cleared before the thread ran, for example by the back key on
        // the loading dialog.
        if (this.activity.saving) {
            HttpPostClient client = new HttpPostClient();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", this.activity.app.getUserPhone());
            params.put("sessionid", this.activity.app.getSessionId());
            Md5Util md5Util = new Md5Util();
            params.put("oldpwd", md5Util.md5(this.activity.oldPassword, 32));
            params.put("pwd", md5Util.md5(this.activity.newPassword, 32));
            params.put("repwd", md5Util.md5(this.activity.rePassword, 32));
            // appVersion is loaded only when empty; inviteCode is read only if the prefs object is
            // first created here.
            if (this.activity.appVersion.equals("")) {
                if (this.activity.configStore == null) {
                    this.activity.configStore = new UserPrefs(this.activity.context, "userConfig");
                    this.activity.inviteCode = this.activity.configStore.getInviteCode();
                }
                this.activity.appVersion = this.activity.configStore.getAppVersion();
            }
            params.put("v", this.activity.appVersion);
            params.put("myshibiema", this.activity.inviteCode);
            params.put("action", "pwd_edit");
            // Blocking post; failure comes back as a marker string rather than as an exception.
            String result = client.postForm("http://app-server.example/control.php", params);
            if (result.equals("TIMEOUTERROR") || result.equals("OTHERERROR")) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("errorStr", "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
                message.setData(bundle);
                message.what = 0;
                this.activity.handler.sendMessage(message);
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    Message message = Message.obtain();
                    if (status.equals("error")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorStr", json.getString("errorStr"));
                        message.setData(bundle);
                        message.what = 0;
                    } else {
                        message.what = 1;
                        // The prefs object can still be null when appVersion was already known, so
                        // it is created here before any write.
                        if (this.activity.configStore == null) {
                            this.activity.configStore = new UserPrefs(this.activity.context, "userConfig");
                        }
                        // clear the stored login data after a successful change
                        this.activity.configStore.setNotRememberPwd(false);
                        this.activity.configStore.setUserPassword("");
                        this.activity.configStore.setPasswordLength(0);
                        this.activity.configStore.setPasswordLength(0);
                        this.activity.configStore.setUserFindPwdSms("");
                    }
                    // Sent only after the prefs writes finish, whatever the status.
                    this.activity.handler.sendMessage(message);
                }
                catch (JSONException jSONException) {
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("errorStr", "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
                    message.setData(bundle);
                    message.what = 0;
                    this.activity.handler.sendMessage(message);
                }
            }
        }
    }
}

package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import com.util.HttpPostClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ChoujiangStartFetcher
implements Runnable {
    final ChoujiangStart activity;

    ChoujiangStartFetcher(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void run() {
        if (this.activity.statsHelper == null) {
            this.activity.statsHelper = new HttpPostClient();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("phone", this.activity.phone);
        hashMap.put("sessionid", this.activity.sessionId);
        hashMap.put("androiduid", this.activity.deviceUid);
        hashMap.put("v", this.activity.appVersion);
        hashMap.put("myshibiema", this.activity.inviteCode);
        hashMap.put("action", "choujiang_start");
        String string = this.activity.statsHelper.postForm("http://app-server.example/control.php", hashMap);
        if (string.equals("TIMEOUTERROR") || string.equals("OTHERERROR")) {
            Message message = Message.obtain();
            message.what = -1;
            this.activity.animHandler.sendMessage(message);
            this.activity.cancelled = true;
            this.activity.busy = false;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(string);
                String string2 = jSONObject.getString("status");
                Message message = Message.obtain();
                if (string2.equals("error")) {
                    Message message2 = Message.obtain();
                    message2.what = -1;
                    this.activity.animHandler.sendMessage(message2);
                    this.activity.cancelled = true;
                    this.activity.busy = false;
                    message.getData().putString("errorStr", jSONObject.getString("errorStr"));
                } else {
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("money", jSONObject.getString("money"));
                    message.setData(bundle);
                }
                this.activity.stopHandler.sendMessage(message);
            }
            catch (JSONException jSONException) {
                Message message = Message.obtain();
                message.what = -1;
                this.activity.animHandler.sendMessage(message);
                this.activity.cancelled = true;
                this.activity.busy = false;
            }
        }
    }
}

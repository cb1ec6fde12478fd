/*
 * Posts the choujiang_start request and sends the outcome to two handlers. A transport failure
 * marker, an error status or bad JSON sends what -1 to animHandler, sets cancelled and clears
 * busy. A successful response sends what 1 with the money string to stopHandler. With an error
 * status, stopHandler also gets a message carrying the server's errorStr.
 */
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
        if (this.activity.httpClient == null) {
            this.activity.httpClient = new HttpPostClient();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", this.activity.phone);
        params.put("sessionid", this.activity.sessionId);
        params.put("androiduid", this.activity.deviceUid);
        params.put("v", this.activity.appVersion);
        params.put("myshibiema", this.activity.inviteCode);
        params.put("action", "choujiang_start");
        // On a timeout or other transport failure, no message reaches stopHandler.
        String result = this.activity.httpClient.postForm("http://app-server.example/control.php", params);
        if (result.equals("TIMEOUTERROR") || result.equals("OTHERERROR")) {
            Message message = Message.obtain();
            // what -1 is the failure code for the animation handler.
            message.what = -1;
            this.activity.animHandler.sendMessage(message);
            this.activity.cancelled = true;
            this.activity.busy = false;
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                Message message = Message.obtain();
                if (status.equals("error")) {
                    Message failMessage = Message.obtain();
                    failMessage.what = -1;
                    this.activity.animHandler.sendMessage(failMessage);
                    this.activity.cancelled = true;
                    this.activity.busy = false;
                    // getData creates the bundle if needed, and what stays 0 from Message.obtain,
                    // so stopHandler receives what 0 with the errorStr.
                    message.getData().putString("errorStr", json.getString("errorStr"));
                } else {
                    // money is passed on as the server's string, unparsed.
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("money", json.getString("money"));
                    message.setData(bundle);
                }
                this.activity.stopHandler.sendMessage(message);
            }
            catch (JSONException e) {
                Message message = Message.obtain();
                message.what = -1;
                this.activity.animHandler.sendMessage(message);
                this.activity.cancelled = true;
                this.activity.busy = false;
            }
        }
    }
}

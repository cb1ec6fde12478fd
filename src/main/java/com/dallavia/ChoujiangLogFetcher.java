/*
 * Posts a choujiang_log_view form request for the log view's date and phone, and reports the
 * result to its uiHandler. A transport failure marker, unparsable JSON or an error status produces
 * a what-0 message with an errorStr. An ok status produces what 1 with a list of posttime/money
 * row maps in obj. While parsing, it also appends to the view's postTimes and moneys lists and
 * updates count and total, so those fields are written from this thread before the message is
 * sent.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import com.selnotro.UserPrefs;
import com.util.CurrencyCalculator;
import com.util.HttpPostClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChoujiangLogFetcher
implements Runnable {
    final ChoujiangLogView logView;

    ChoujiangLogFetcher(ChoujiangLogView choujiangLogView) {
        this.logView = choujiangLogView;
    }

    @Override
    public void run() {
        // The HTTP client is created lazily and then kept on the view for later runs.
        if (this.logView.httpClient == null) {
            this.logView.httpClient = new HttpPostClient();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // An empty appVersion triggers loading from the userConfig prefs. inviteCode is read only
        // when the prefs object is first created here; a prefs object made elsewhere leaves
        // inviteCode as it was.
        if (this.logView.appVersion.equals("")) {
            if (this.logView.configStore == null) {
                this.logView.configStore = new UserPrefs(this.logView.context, "userConfig");
                this.logView.inviteCode = this.logView.configStore.getInviteCode();
            }
            this.logView.appVersion = this.logView.configStore.getAppVersion();
        }
        params.put("v", this.logView.appVersion);
        params.put("myshibiema", this.logView.inviteCode);
        params.put("sessionid", this.logView.sessionId);
        params.put("ymd", this.logView.date);
        params.put("phone", this.logView.phone);
        params.put("action", "choujiang_log_view");
        // Blocking request on this thread; failure comes back as the TIMEOUTERROR or OTHERERROR
        // string rather than as an exception.
        String result = this.logView.httpClient.postForm("http://app-server.example/control.php", params);
        if (result.equals("TIMEOUTERROR") || result.equals("OTHERERROR")) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("errorStr", "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
            message.setData(bundle);
            message.what = 0;
            this.logView.uiHandler.sendMessage(message);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                Message message = Message.obtain();
                // Only error and ok are handled. Any other status sends the obtained message as it
                // is, with what 0 from Message.obtain and no errorStr.
                if (status.equals("error")) {
                    message.what = 0;
                    String errorStr = json.getString("errorStr");
                    Bundle bundle = new Bundle();
                    bundle.putString("errorStr", errorStr);
                    message.setData(bundle);
                } else if (status.equals("ok")) {
                    message.what = 1;
                    // res is a string field that holds a JSON array, so it is parsed a second
                    // time.
                    JSONArray res = new JSONArray(json.getString("res"));
                    ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                    int n = res.length();
                    // count is the number of rows in this response, while postTimes and moneys are
                    // appended to rather than replaced.
                    this.logView.count = n;
                    CurrencyCalculator currencyCalculator = new CurrencyCalculator();
                    for (int i = 0; i < n; ++i) {
                        HashMap<String, String> row = new HashMap<String, String>();
                        JSONObject item = (JSONObject)res.get(i);
                        String postTime = item.getString("posttime");
                        String money = item.getString("money");
                        this.logView.postTimes.add(postTime);
                        this.logView.moneys.add(money);
                        row.put("posttime", "" + postTime);
                        row.put("money", money);
                        rows.add(row);
                        // total is passed through CurrencyCalculator with "add" once per row,
                        // starting from whatever total held before this run.
                        this.logView.total = currencyCalculator.calculate(money, this.logView.total, "add");
                    }
                    message.obj = rows;
                }
                this.logView.uiHandler.sendMessage(message);
            }
            catch (JSONException e) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("errorStr", "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
                message.setData(bundle);
                message.what = 0;
                this.logView.uiHandler.sendMessage(message);
            }
        }
    }
}

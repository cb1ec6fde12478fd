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
        if (this.logView.httpClient == null) {
            this.logView.httpClient = new HttpPostClient();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (this.logView.appVersion.equals("")) {
            if (this.logView.configStore == null) {
                this.logView.configStore = new UserPrefs(this.logView.context, "userConfig");
                this.logView.inviteCode = this.logView.configStore.getInviteCode();
            }
            this.logView.appVersion = this.logView.configStore.getAppVersion();
        }
        hashMap.put("v", this.logView.appVersion);
        hashMap.put("myshibiema", this.logView.inviteCode);
        hashMap.put("sessionid", this.logView.sessionId);
        hashMap.put("ymd", this.logView.date);
        hashMap.put("phone", this.logView.phone);
        hashMap.put("action", "choujiang_log_view");
        String string = this.logView.httpClient.postForm("http://app-server.example/control.php", hashMap);
        if (string.equals("TIMEOUTERROR") || string.equals("OTHERERROR")) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("errorStr", "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
            message.setData(bundle);
            message.what = 0;
            this.logView.uiHandler.sendMessage(message);
        } else {
            try {
                JSONObject jSONObject = new JSONObject(string);
                String string2 = jSONObject.getString("status");
                Message message = Message.obtain();
                if (string2.equals("error")) {
                    message.what = 0;
                    String string3 = jSONObject.getString("errorStr");
                    Bundle bundle = new Bundle();
                    bundle.putString("errorStr", string3);
                    message.setData(bundle);
                } else if (string2.equals("ok")) {
                    message.what = 1;
                    JSONArray jSONArray = new JSONArray(jSONObject.getString("res"));
                    ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
                    int n = jSONArray.length();
                    this.logView.count = n;
                    CurrencyCalculator currencyCalculator = new CurrencyCalculator();
                    for (int i = 0; i < n; ++i) {
                        HashMap<String, String> hashMap2 = new HashMap<String, String>();
                        JSONObject jSONObject2 = (JSONObject)jSONArray.get(i);
                        String string4 = jSONObject2.getString("posttime");
                        String string5 = jSONObject2.getString("money");
                        this.logView.postTimes.add(string4);
                        this.logView.moneys.add(string5);
                        hashMap2.put("posttime", "" + string4);
                        hashMap2.put("money", string5);
                        arrayList.add(hashMap2);
                        this.logView.total = currencyCalculator.calculate(string5, this.logView.total, "add");
                    }
                    message.obj = arrayList;
                }
                this.logView.uiHandler.sendMessage(message);
            }
            catch (JSONException jSONException) {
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

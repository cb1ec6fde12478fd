package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TixianLogFetcher implements Runnable {

  final TixianLog log;

  TixianLogFetcher(TixianLog log) {
    this.log = log;
  }

  @Override
  public void run() {
    if (log.loader == null) {
      log.loader = new HttpPostClient();
    }
    HashMap<String, String> param = new HashMap<String, String>();
    param.put("pageIndex", log.pageSize + "");
    param.put("sessionid", log.userPhone);
    param.put("lastViewServerId", log.pageNumber + "");
    param.put("phone", log.userAccount);

    if (log.emptyHint.equals("")) {
      if (log.appConfig == null) {
        log.appConfig = new UserPrefs(log.context, "userConfig");
        log.errorHint = log.appConfig.getInviteCode();
      }
      log.emptyHint = log.appConfig.getAppVersion();
    }
    param.put("v", log.emptyHint);
    param.put("myshibiema", log.errorHint);

    param.put("action", "tixian_log");

    String viewResponse = log.loader.postForm("http://server.example/control.php",
        param);

    Message msg;

    if (viewResponse.equals("TIMEOUTERROR") || viewResponse.equals("OTHERERROR")) {
      msg = Message.obtain();
      Bundle data = new Bundle();
      data.putString("errorStr", "请求超时，请重试");
      msg.setData(data);
      msg.what = 0;

      log.loadHandler.sendMessage(msg);
      return;
    }

    try {
      JSONObject jsonObject = new JSONObject(viewResponse);
      String status = jsonObject.getString("status");

      msg = Message.obtain();

      if (status.equals("error")) {
        msg.what = 0;
        String error = jsonObject.getString("errorStr");
        Bundle data = new Bundle();
        data.putString("errorStr", error);

        msg.setData(data);
      }
      else if (status.equals("pageNoExists")) {
        msg.what = 3;
      }
      else if (status.equals("ok")) {

        String pagenoexists = jsonObject.getString("pageNoExists");
        if (pagenoexists.equals("no")) {
          msg.what = 1;
        }
        else {
          msg.what = 2;
        }

        JSONArray res = new JSONArray(jsonObject.getString("res"));
        ArrayList<HashMap<String, Object>> productList = new ArrayList<HashMap<String, Object>>();

        int size = res.length();
        if (size > 0) {
          if (log.pageSize == 1) {

            if (log.items == null) {
              log.items = new ArrayList<>();
            }

            if (log.pageItems == null) {
              log.pageItems = new ArrayList<>();
            }
            if (log.pendingItems == null) {
              log.pendingItems = new ArrayList<>();
            }
            if (log.successItems == null) {
              log.successItems = new ArrayList<>();
            }
            if (log.failedItems == null) {
              log.failedItems = new ArrayList<>();
            }
            if (log.jiajiItems == null) {
              log.jiajiItems = new ArrayList<>();
            }
            if (log.paiduiItems == null) {
              log.paiduiItems = new ArrayList<>();
            }
            if (log.doneItems == null) {
              log.doneItems = new ArrayList<>();
            }
            if (log.cancelItems == null) {
              log.cancelItems = new ArrayList<>();
            }
            if (log.otherItems == null) {
              log.otherItems = new ArrayList<>();
            }
            if (log.allItems == null) {
              log.allItems = new ArrayList<>();
            }
          }

          for (int i = 0; i < size; i++) {

            HashMap<String, Object> aMap = new HashMap<String, Object>();
            JSONObject obj = (JSONObject) res.get(i);

            String bankname = obj.getString("bankname");
            String cardnumber = obj.getString("cardnumber");
            String truename = obj.getString("truename");
            String posttime = obj.getString("posttime");
            String finishtime = obj.getString("finishtime");
            String failreason = obj.getString("failreason");
            int fail_back = obj.getInt("fail_back");
            int money = obj.getInt("money");
            int shidaomoney = obj.getInt("shidaomoney");
            String paiduiN = obj.getString("paiduiN");

            log.pageItems.add(bankname);
            log.pendingItems.add(cardnumber);

            log.jiajiItems.add(finishtime);
            log.paiduiItems.add(failreason);
            log.doneItems.add(fail_back);
            log.failedItems.add(posttime);
            log.successItems.add(truename);
            log.cancelItems.add(money);
            log.otherItems.add(shidaomoney);
            log.allItems.add(paiduiN);

            aMap.put("bankname", bankname);
            aMap.put("cardnumber", cardnumber);
            aMap.put("failreason", failreason);
            aMap.put("fail_back", fail_back);
            aMap.put("finishtime", finishtime);
            aMap.put("posttime", posttime);
            aMap.put("truename", truename);
            aMap.put("money", money + "");
            aMap.put("shidaomoney", shidaomoney + "");
            aMap.put("paiduiN", paiduiN + "");

            productList.add(aMap);

            if (i == size - 1) {
              log.pageNumber = Integer.parseInt(obj.getString("serverid"));
            }

          }
        }

        msg.obj = productList;

      }

      log.loadHandler.sendMessage(msg);
    }
    catch (JSONException e) {
      msg = Message.obtain();
      Bundle data = new Bundle();
      data.putString("errorStr", "请求超时，请重试");
      msg.setData(data);
      msg.what = 0;
      log.loadHandler.sendMessage(msg);
    }

  }

}

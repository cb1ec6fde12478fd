/*
 * Fetches one page of the withdrawal log from the server and hands the result to the log's
 * handler; the load-more click runs it on a new thread. The request carries the page index and the
 * server id of the last row already seen. On success, each row is appended to the log's parallel
 * per-field lists and packed into a map for the adapter, and the last row's server id is kept for
 * the next request. The message code tells the handler the outcome: 0 error, 1 or 2 rows, 3 no
 * such page.
 */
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
    // The HTTP client is created once and reused by later page loads through the shared log
    // object.
    if (log.loader == null) {
      log.loader = new HttpPostClient();
    }
    HashMap<String, String> param = new HashMap<String, String>();
    param.put("pageIndex", log.pageIndex + "");
    param.put("sessionid", log.sessionId);
    // lastViewServerId starts from whatever the log holds and is replaced after each non-empty
    // page.
    param.put("lastViewServerId", log.lastViewServerId + "");
    param.put("phone", log.phone);

    // An empty cached version means it has not been read yet. Preferences are opened only once,
    // and the invite code is read only at that moment.
    if (log.appVersion.equals("")) {
      if (log.appConfig == null) {
        log.appConfig = new UserPrefs(log.context, "userConfig");
        log.inviteCode = log.appConfig.getInviteCode();
      }
      log.appVersion = log.appConfig.getAppVersion();
    }
    param.put("v", log.appVersion);
    param.put("myshibiema", log.inviteCode);

    param.put("action", "tixian_log");

    String viewResponse = log.loader.postForm("http://server.example/control.php",
        param);

    Message msg;

    // Timeouts and other transport failures arrive as these sentinel strings and become code 0
    // with a generic retry message.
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

      // An "error" status passes the server's errorStr through. A status other than the three
      // checked still sends the message with what 0 and no data.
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

        // A pageNoExists of "no" gives code 1, and the handler shows the more button again; any
        // other value gives code 2.
        String pagenoexists = jsonObject.getString("pageNoExists");
        if (pagenoexists.equals("no")) {
          msg.what = 1;
        }
        else {
          msg.what = 2;
        }

        // res arrives as a JSON string holding the array, so it is parsed a second time.
        JSONArray res = new JSONArray(jsonObject.getString("res"));
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

        int size = res.length();
        if (size > 0) {
          // The lists are created only for the first page, and only if absent; later pages append
          // to the same lists.
          if (log.pageIndex == 1) {

            if (log.items == null) {
              log.items = new ArrayList<>();
            }

            if (log.bankNames == null) {
              log.bankNames = new ArrayList<>();
            }
            if (log.cardNumbers == null) {
              log.cardNumbers = new ArrayList<>();
            }
            if (log.trueNames == null) {
              log.trueNames = new ArrayList<>();
            }
            if (log.postTimes == null) {
              log.postTimes = new ArrayList<>();
            }
            if (log.finishTimes == null) {
              log.finishTimes = new ArrayList<>();
            }
            if (log.failReasons == null) {
              log.failReasons = new ArrayList<>();
            }
            if (log.failBacks == null) {
              log.failBacks = new ArrayList<>();
            }
            if (log.moneys == null) {
              log.moneys = new ArrayList<>();
            }
            if (log.shidaoMoneys == null) {
              log.shidaoMoneys = new ArrayList<>();
            }
            if (log.paiduiNs == null) {
              log.paiduiNs = new ArrayList<>();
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
            // fail_back, money and shidaomoney must be numeric, or getInt throws and control lands
            // in the catch below.
            int fail_back = obj.getInt("fail_back");
            int money = obj.getInt("money");
            int shidaomoney = obj.getInt("shidaomoney");
            String paiduiN = obj.getString("paiduiN");

            log.bankNames.add(bankname);
            log.cardNumbers.add(cardnumber);

            log.finishTimes.add(finishtime);
            log.failReasons.add(failreason);
            log.failBacks.add(fail_back);
            log.postTimes.add(posttime);
            log.trueNames.add(truename);
            log.moneys.add(money);
            log.shidaoMoneys.add(shidaomoney);
            log.paiduiNs.add(paiduiN);

            aMap.put("bankname", bankname);
            aMap.put("cardnumber", cardnumber);
            aMap.put("failreason", failreason);
            aMap.put("fail_back", fail_back);
            aMap.put("finishtime", finishtime);
            aMap.put("posttime", posttime);
            aMap.put("truename", truename);
            // The adapter reads money and shidaomoney as Strings, so the map stores them as text
            // while the lists keep ints.
            aMap.put("money", money + "");
            aMap.put("shidaomoney", shidaomoney + "");
            aMap.put("paiduiN", paiduiN + "");

            rows.add(aMap);

            // Only the last row's serverid is kept; it is sent as lastViewServerId on the next
            // request.
            if (i == size - 1) {
              log.lastViewServerId = Integer.parseInt(obj.getString("serverid"));
            }

          }
        }

        // An empty res still sends code 1 or 2, with an empty row list.
        msg.obj = rows;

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

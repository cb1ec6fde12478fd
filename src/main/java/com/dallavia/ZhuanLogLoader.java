/*
 * Fetches one page of the log from the server on a worker thread and posts the outcome to
 * log.loadHandler. The request carries the page number, session, phone, app version, invite code
 * and the date of the last listed row; the version and invite code are read from preferences on
 * first need. A reply with status "ok" becomes code 1 when more pages exist or 2 otherwise, with
 * the rows in msg.obj. "pageNoExists" becomes 3, and "error", a network failure or unreadable JSON
 * becomes 0 with an error text. Parsing also writes summary strings, keyword, lastViewServerYmd
 * and five parallel column lists into the shared ZhuanLog.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

class ZhuanLogLoader implements Runnable
{
    final ZhuanLog log;
    
    ZhuanLogLoader(ZhuanLog log)
    {
        this.log = log;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void run()
    {
        // One client is created lazily and then reused for every later page.
        if(log.httpClient == null)
        { 
            log.httpClient = new HttpPostClient();
        }
        
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("pageIndex", log.page+"");
        postParams.put("sessionid", log.sessionId);
        // This is the date of the last row kept from the previous page, updated further down in
        // the parsing loop.
        postParams.put("lastViewServerYmd", log.lastViewServerYmd+"");
        postParams.put("phone", log.userPhone);
        
        // The preferences are consulted only while appVersion is empty. inviteCode is loaded only
        // when userConfig was still null, so both values come from the same first lookup.
        if(log.appVersion.equals(""))
        {
            if(log.userConfig == null)
            {
                log.userConfig = new UserPrefs(log.context, "userConfig");
                log.inviteCode = log.userConfig.getInviteCode();  
            }
            log.appVersion = log.userConfig.getAppVersion();
        }
        
        postParams.put("v", log.appVersion);
        postParams.put("myshibiema", log.inviteCode);
        postParams.put("action", "zhuan_log");
        
        String uri = "http://android.rewards.example/control.php";

        String response = log.httpClient.postForm(uri, postParams) ;

        // These sentinel strings are how HttpPostClient signals a failed request, and both are
        // reported as code 0 with a fixed text.
        if(response.equals("TIMEOUTERROR") || response.equals("OTHERERROR"))
        {
            Message msg = Message.obtain();
            
            Bundle dataBundle = new Bundle();
            dataBundle.putString("errorStr", "请求超时，请重试");
            msg.setData(dataBundle);
            msg.what = 0;
            
            log.loadHandler.sendMessage(msg);
        }
        else
        {
            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject(response);
                String statusStr = jsonObject.getString("status");
                Message msg = Message.obtain();

                // A status outside "error", "pageNoExists" and "ok" posts a message with code 0
                // and no data bundle.
                if(statusStr.equals("error"))
                {
                    msg.what = 0;
                    String errorStr = jsonObject.getString("errorStr");
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("errorStr", errorStr);
                    msg.setData(dataBundle);
                }
                else if(statusStr.equals("pageNoExists"))
                {
                    msg.what = 3;
                }
                else if(statusStr.equals("ok"))
                {
                    // Only the exact value "no" means another page exists (code 1). Any other
                    // value gives code 2.
                    if(jsonObject.getString("pageNoExists").equals("no"))
                    {
                        msg.what = 1;
                    }
                    else
                    {
                        msg.what = 2;
                    }                
                    
                    // These flags decide whether array entries 0 and 1 are summaries for the
                    // header instead of list rows.
                    boolean todayYes = jsonObject.getString("todayYes").equals("yes")?true:false;
                    boolean yestodayYes = jsonObject.getString("yestodayYes").equals("yes")?true:false;
                    // The handler shows keyword in the header in place of the friends' amount when
                    // friend_update is not 1.
                    log.keyword = jsonObject.getString("todayUpdateTime");
                   
                    // res is read as text and then parsed again as a JSON array.
                    JSONArray resultsArrays = new JSONArray(jsonObject.getString("res"));
                    
                    ArrayList result = new ArrayList();
                                  
                    int records = resultsArrays.length();
                    
                    if(records > 0)
                    {
                        // The shared lists are created only on the first page and only when it has
                        // rows, so later pages append to the same lists.
                        if(log.page == 1)
                        {
                            if(log.items == null)
                            {
                                log.items = new ArrayList();
                            }
              
                            if(log.dataList == null)
                            {
                                log.dataList = new ArrayList();
                            }
                                
                            if(log.secondList == null)
                            {
                                log.secondList = new ArrayList();
                            }
               
                            if(log.thirdList == null)
                            {
                                log.thirdList = new ArrayList();
                            }
               
                            if(log.fourthList == null)
                            {
                                log.fourthList = new ArrayList();
                            }
                
                            if(log.fifthList == null)
                            {
                                log.fifthList = new ArrayList();
                            }
                        }
                        
                        Map item;
                        
                        for(int k=0; k < records; k++)
                        {          
                            boolean canBreak = false;      
                            
                            item = new HashMap();
                             
                            JSONObject rs = (JSONObject)resultsArrays.get(k);
                            
                            // getInt throws when a field is missing or not numeric, and that sends
                            // the whole page to the code 0 handler below.
                            int rs_nianyueri = rs.getInt("nianyueri");
                            int rs_tu_nums = rs.getInt("tu_nums");
                            int rs_friend_nums = rs.getInt("friend_nums");
                            String rs_tu_money = rs.getString("tu_money");
                            String rs_friend_money = rs.getString("friend_money");
                            int rs_friend_update = rs.getInt("friend_update");
                            //今天和昨天的记录放进表头，不进列表
                            if(k == 0)
                            {
                                if(todayYes)
                                { 
                                    // startDate keeps five fields, with friend_update last.
                                    // endDate below keeps only four, and the handler splits both
                                    // on the pipe.
                                    log.startDate = rs_tu_nums+"|"+rs_tu_money+"|"+rs_friend_nums+"|"+rs_friend_money+"|"+rs_friend_update;
                                    canBreak = true;
                                }
                            }
                            else if(k == 1)
                            {
                                if(yestodayYes)
                                {
                                    log.endDate = rs_tu_nums+"|"+rs_tu_money+"|"+rs_friend_nums+"|"+rs_friend_money;
                                    canBreak = true;
                                }
                            }
                            
                            // For example, with todayYes true, yestodayYes false and three
                            // entries, entry 0 becomes startDate while entries 1 and 2 become
                            // rows.
                            if( ! canBreak)
                            {                         
                                // The five column lists grow together, one element per row, so
                                // they stay index-aligned with result.
                                log.dataList.add(rs_tu_money);
                                log.secondList.add(rs_friend_money);
                                log.thirdList.add(rs_tu_nums);
                                log.fourthList.add(rs_friend_nums);
                                log.fifthList.add(rs_nianyueri);
                                   
                                item.put("tu_money", rs_tu_money);
                                item.put("friend_money", rs_friend_money);
                                item.put("tu_nums", rs_tu_nums+"");
                                item.put("nianyueri", rs_nianyueri+"");
                                item.put("friend_nums", rs_friend_nums+"");
                                 
                                result.add(item);
                            
                                //记录最后一条记录的年月日,下次搜索的时候好取
                                if(k == records-1)
                                {
                                    // This changes only when the last entry is itself a row. If
                                    // the last entry went into a summary, the previous value is
                                    // kept for the next request.
                                    log.lastViewServerYmd = rs_nianyueri;
                                }
                            }
                        }
                    } 
                    
                    // obj is set only for the "ok" status, and it may be an empty list.
                    msg.obj = result;
                }
                
                log.loadHandler.sendMessage(msg);
            }
            catch (JSONException e)
            {
                Message msg = Message.obtain();
                Bundle dataBundle = new Bundle();
                dataBundle.putString("errorStr", "请求超时，请重试");
                msg.setData(dataBundle);
                msg.what = 0;
                log.loadHandler.sendMessage(msg);
            }
        }   
    }  
}

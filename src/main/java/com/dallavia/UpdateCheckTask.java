/*
 * Runs on a worker thread, asks the server whether a newer app version exists and reports the
 * result to app.webHandler as a Message code. The request carries the stored device uid, the
 * installed version name and the stored app version. Code 0 means a network failure or an
 * unreadable reply. Code 1 means a new version, with its details in the data bundle. Code 2 means
 * no update, and code 4 means a server-side error text. As a side effect it also fills
 * app.configStore and app.versionName.
 */
package com.dallavia;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tools.AppInfo;
import com.selnotro.UserPrefs;
import com.util.HttpPostClient;

class UpdateCheckTask implements Runnable
{
    final UpdateApp app;

    UpdateCheckTask(UpdateApp parent)
    {
        app = parent;
    }
    
    @Override
    public void run()
    {
        HttpPostClient updateClient = new HttpPostClient();
        
        HashMap<String, String> updateParams = new HashMap<String, String>();
        // configStore is stored on the activity rather than kept local, so the activity can use
        // the same preferences object after this task runs.
        app.configStore = new UserPrefs(app.context, "userConfig");
        updateParams.put("androiduid", app.configStore.getUid());
        AppInfo appInfo = new AppInfo();
        app.versionName = appInfo.getVersionName(app.context);
        updateParams.put("appversion", app.versionName);
        // The stored version is read only when the activity has not set appVersion already, so a
        // value set earlier takes priority.
        if(app.appVersion == null)
        {
            app.appVersion = app.configStore.getAppVersion();
        }
        updateParams.put("v", app.appVersion);
        updateParams.put("action", "update_app");

        String uri = "http://android.rewards.example/control.php";

        // HttpPostClient reports failures through the sentinel strings checked below rather than
        // by throwing.
        String response = updateClient.postForm(uri, updateParams) ;
                    
        // Both sentinels go to the handler as code 0, carrying a fixed error text.
        if(response.equals("TIMEOUTERROR") || response.equals("OTHERERROR"))
        {           
            Message msg = Message.obtain();
            Bundle dataBundle = new Bundle();
            dataBundle.putString("errorStr", "请求超时，请重试");
            msg.setData(dataBundle);
            msg.what = 0;
            app.webHandler.sendMessage(msg);
        }
        else
        {
            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject(response);
                String statusStr = jsonObject.getString("status");
                Message msg = Message.obtain();
                
                // Any status other than "noUpdate" or "error" is treated as an available update,
                // and all four detail fields must then be present.
                if(statusStr.equals("noUpdate"))//没有更新
                {
                    msg.what = 2;
                }
                else if(statusStr.equals("error"))
                {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("errorStr", jsonObject.getString("errorStr"));
                    msg.setData(dataBundle);
                    msg.what = 4;
                }
                else
                {
                    // Every value is read as a string and passed on unchanged. The handler adds
                    // the "M" size suffix and the percent sign itself.
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("newVersion", jsonObject.getString("newVersion"));
                    dataBundle.putString("updateDate", jsonObject.getString("updateDate"));
                    dataBundle.putString("newVersionSize", jsonObject.getString("newVersionSize"));
                    dataBundle.putString("updatePercent", jsonObject.getString("updatePercent"));
                    msg.setData(dataBundle);
                    msg.what = 1;
                }
                
                app.webHandler.sendMessage(msg);
            }
            catch (JSONException e)
            {
                // A reply that is not JSON, or that lacks a required field, gets the same code 0
                // and text as a network failure.
                Message msg = Message.obtain();
                Bundle dataBundle = new Bundle();
                dataBundle.putString("errorStr", "请求超时，请重试");
                msg.setData(dataBundle);
                msg.what = 0;
                app.webHandler.sendMessage(msg);
            }
                        
        }
    }
}

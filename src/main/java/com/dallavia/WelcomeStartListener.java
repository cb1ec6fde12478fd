package com.dallavia;

import android.content.Intent;
import android.view.View;

import com.tools.AppInfo;
import com.selnotro.DeviceInfo;
import com.selnotro.UserPrefs;

public class WelcomeStartListener implements View.OnClickListener
{
    final Welcome welcome;
    
    public WelcomeStartListener(Welcome welcome)
    {
        this.welcome = welcome;
    }
    
    @Override
    public void onClick(View v)
    {               
        UserPrefs isFirstOpen = new UserPrefs(welcome.context, "userConfig");
        isFirstOpen.setFirstOpen(false);
        AppInfo info = new AppInfo();
        isFirstOpen.setAppVersion(info.getVersionName(welcome.context));

        Intent intent = new Intent();
        
        if(isFirstOpen.getUid().equals(""))
        {
            DeviceInfo device = new DeviceInfo(welcome.context);
            isFirstOpen.setUid(device.getEncodedId());
            intent.putExtra("fromActivity", "welcome");
            intent.setClass(welcome.context, Register.class);
        }
        else
        {
            intent.setClass(welcome.context, Login.class);
        }
        
        welcome.startActivity(intent);
        
        welcome.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        
        welcome.finish();
    }
}

/*
 * Ends the welcome flow when the start button is tapped. It records in the preferences that the
 * first open is done, along with the current version name. It then opens Register when no uid is
 * stored, creating one from the device first, or Login otherwise. The screens fade between each
 * other and the welcome activity finishes.
 */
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
        UserPrefs configStore = new UserPrefs(welcome.context, "userConfig");
        // The preferences are written before the next screen starts, so that screen already sees
        // them.
        configStore.setFirstOpen(false);
        AppInfo info = new AppInfo();
        configStore.setAppVersion(info.getVersionName(welcome.context));

        Intent intent = new Intent();
        
        if(configStore.getUid().equals(""))
        {
            DeviceInfo device = new DeviceInfo(welcome.context);
            // The new uid is saved before Register starts, so it can be read from the same
            // preferences there.
            configStore.setUid(device.getEncodedId());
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

/*
 * Chooses the first screen after the splash. A stored user phone leads straight to Home; otherwise
 * the welcome page shows after a version change or on first open, and the login page shows in any
 * other case. The splash activity then fades out and finishes.
 */
package com.dallavia;

import android.content.Intent;

import com.tools.AppInfo;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;

class SplashRedirect implements Runnable {

  final Start        activity;

  SplashRedirect(Start activity) {
    this.activity = activity;
  }

  @Override
  public void run() {

    Intent intent = new Intent();

    // An empty phone from the application object is read as no signed-in user.
    if (MyApplication.getInstance().getUserPhone().equals("")) {
      UserPrefs cfg = new UserPrefs(activity.context, "userConfig");
      String appVersionOld = cfg.getAppVersion();
      AppInfo appInfo = new AppInfo();
      String appVersionNow = appInfo.getVersionName(activity.context);

      Boolean showWelcome = false;

      // 检查安装版app是否有更新，有更新显示欢迎页，无更新跳转至登录页
      if (!(appVersionOld.equals(appVersionNow))) {
        showWelcome = true;
        // Because the current version is saved here, the next launch with the same version falls
        // through to the first-open check.
        cfg.setAppVersion(appVersionNow);
      }
      else {
        if (cfg.getFirstOpen()) {
          // 没有更新版本，检查用户是否第一次打开app，如果是跳转至欢迎页
          showWelcome = true;
        }
      }

      if (showWelcome) {
        intent.setClass(activity.context, Welcome.class);
      }
      else {
        intent.setClass(activity.context, Login.class);
      }

      activity.startActivity(intent);

    }
    else {
      intent.setClass(activity.context, Home.class);
      activity.startActivity(intent);
    }

    // This runs after either start, so both paths get the fade and close the splash.
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    activity.finish();
  }

}

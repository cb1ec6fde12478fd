/*
 * Applies the update check's result codes to the update screen on the UI thread. Code 0 shows a
 * toast and then leaves the screen. Code 1 reveals the update panel, fills in the version details
 * and loads the release notes page into the WebView. Code 2 shows the up-to-date panel, and code 4
 * only shows the server's error text. Messages that arrive while the activity is finishing change
 * nothing on screen, but the load thread is interrupted after every message.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.util.KeyEventSender;

class UpdateHandler extends Handler
{
    final UpdateApp app;

    private final WebView webView;
    
    UpdateHandler(UpdateApp app, WebView webView)
    {
        this.app = app;
        this.webView = webView;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The check runs on its own thread and can answer after the user has left, and this guard
        // keeps such a late reply from touching views that are going away.
        if( ! app.isFinishing())
        {
            switch(msg.what)
            {
                case 0:
                    String errorMessage = msg.getData().getString("errorStr");
                    
                    // An empty error text skips the toast but still takes the exit path below.
                    if( ! errorMessage.equals(""))
                    {
                        Toast toast = Toast.makeText(app.context, errorMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    
                    // A null updateType sends a back key and finishes the activity.
                    // "recommendUpdate" goes home instead, and any other non-null type leaves the
                    // screen open.
                    if(app.updateType != null)
                    {
                        if(app.updateType.equals("recommendUpdate"))
                        {
                            app.goHome();
                        }
                    }
                    else
                    {
                        KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, app);
                    }
                break;
        
                case 1://有新版本
                    // Removes the first child of progressLayout before the result panels are
                    // shown. The same removal happens for code 2.
                    app.progressLayout.removeViewAt(0);
                    app.bottomBox.setVisibility(View.VISIBLE);
                    app.loadingLayout.setVisibility(View.VISIBLE);
                    // isForced adds an extra notice on top of the normal update panel.
                    if(app.isForced)
                    {
                        app.tooMuchOldTipsLayout.setVisibility(View.VISIBLE);
                    }                                   
                    String newVersionSize = msg.getData().getString("newVersionSize");
                    app.newVersionButton.setText("立即更新  ("+newVersionSize+"M)");
                    String newVersion = msg.getData().getString("newVersion");
                    app.versionLabel.setText("发现新版 ：V"+newVersion);
                    String updateDate = msg.getData().getString("updateDate");
                    app.postTimeText.setText("更新时间 ："+updateDate);
                    app.updatePercentText.setText(msg.getData().getString("updatePercent")+"% 用户已更新");
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setAllowFileAccess(true);
                    // The notes page address is built from the new version string the server
                    // returned.
                    String newVerurl = "http://android.rewards.example/static/version.html/"+newVersion+".html";
                    webView.loadUrl(newVerurl);
                    // The client is set after loadUrl. It keeps followed links in this view and
                    // makes the view visible once a page finishes.
                    webView.setWebViewClient(new UpdateWebViewClient(this, webView));
                break;
        
                case 2:
                    app.progressLayout.removeViewAt(0);
                    app.latestAppLayout.setVisibility(View.VISIBLE);
                    app.backButton.setText("点击返回");
                break;
                
                case 4:
                    Toast toast = Toast.makeText(app.context, msg.getData().getString("errorStr"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                break;
                
                default:
                break;
            }
            
            
            
        }
        
        // This runs for every code, including messages that arrive while the activity is
        // finishing.
        app.loadThread.interrupt();
        
        super.handleMessage(msg);
    }
}

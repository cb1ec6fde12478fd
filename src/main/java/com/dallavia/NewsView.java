/*
 * Shows one news article. It reads the "newsID", "newsTitle" and "newsTime" extras, puts the title
 * and time into TextViews, and loads an HTML page built from the id into a WebView. The back
 * button leaves through a simulated back key, and the scroll-top button returns the WebView to its
 * top-left corner. It uses the same network gate and Frontia page-view reporting as the list
 * screen.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.tools.NetworkHelper;
import com.baidu.frontia.Frontia;
import com.util.KeyEventSender;

public class NewsView extends Activity  implements OnClickListener{
	
	
	Button scrollTopButton;
	
	WebView webView;

	boolean scrollTopShown =  false ;

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){				
					
			case R.id.my_titleBar_btn_back:			
				KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,this);
				break;
				
			case R.id.content_scrollTop_btn:	
				
				webView.scrollTo(0,  0);
								
				break;

		}
		
		
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.news_view);
       
       NetworkHelper  networkHelper = new NetworkHelper();

       // Without a network, the buttons and the WebView are never set up before the activity
       // finishes.
       if(networkHelper.getNetworkType(this) == -1){
       	
       	networkHelper.showNoNetworkToast(this);
       	KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK,this);
       }else{
    	   
    	   scrollTopButton = (Button)findViewById(R.id.content_scrollTop_btn);
    	   
    	   scrollTopButton.setOnClickListener(this);
    	   
    	   Button backButton = (Button)findViewById(R.id.my_titleBar_btn_back);
   		   backButton.setOnClickListener(this);
    	   
    	   Intent intent = getIntent();
    	    
    	   // parseInt throws NumberFormatException if the extra is missing or not numeric; "42"
    	   // gives 42.
    	   int newsId = Integer.parseInt(intent.getStringExtra("newsID"));
    	   
    	   String newsTitle = intent.getStringExtra("newsTitle");
    	   
    	   String newsTime = intent.getStringExtra("newsTime");    	   
    	    
    	   TextView tv = (TextView)findViewById(R.id.content_view_title);
    	    	    
    	   tv.setText(newsTitle);
    	   
    	   tv = (TextView)findViewById(R.id.news_view_time);
    	   
    	   tv.setText(newsTime);
    	   
    	   webView = (WebView)findViewById(R.id.webView_content);
    	   
    	   WebSettings webviewsettings = webView.getSettings();
    	   
    	   webviewsettings.setSupportZoom(false);
    	   
    	   
    	   // File access is turned on for the WebView, and zoom is turned off just above.
    	   webviewsettings.setAllowFileAccess(true);
    			    
    	   
    	    // The id is appended as a page name, so newsId 42 gives a URL ending in /42.html.
    	    String url = "http://android.newsportal.example/static/news.html/" + newsId +  ".html"  ;
    	   
    	    webView.loadUrl(url);
    	   
    	    webView.setWebViewClient(new NewsWebViewClient(this));      
       }
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Frontia.getStatistics().pageviewEnd(this, "NewsView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Frontia.getStatistics().pageviewStart(this, "NewsView");
	}
}

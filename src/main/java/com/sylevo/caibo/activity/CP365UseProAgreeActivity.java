/*
 * Shows the app's user agreement. onCreate sets the layout, locks portrait orientation and sets
 * the title and buttons, then creates a WebView from the application context, adds it to the
 * webview_layout container and loads the URL held in the license_file_url string resource. The
 * three message handlers are empty.
 */
package com.sylevo.caibo.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sylevo.cpworldcup.R;

public class CP365UseProAgreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userproagree);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitleText("星运使用协议");
        setBackButton(this.rightButtonListener);
        setRightButton((byte) 2, -1, null);
        WebView webView_page = new WebView(this.getApplicationContext());
        
        webView_page.setVerticalScrollBarEnabled(false);
        LinearLayout linear_layout = (LinearLayout)this.findViewById(R.id.webview_layout);
        linear_layout.addView(webView_page);
        try {
        	
            // Exceptions from loading are caught and printed, so the screen still opens with an
            // empty view.
            webView_page.loadUrl(getString(R.string.license_file_url));
            
        } catch (Exception e) {
            e.printStackTrace();
       }
        
    }

    @Override
    public final void handleMessage(int sessionID, Message message) {
        
    }
    @Override
    public final void handleMessageWithFlag(int sessionID, Message message, boolean flag) {
        
    }

    @Override
    public final void handleErrorMessage(int sessionID, Message message) {
        
    }
}

/*
 * Exposes a bridge to page JavaScript: showSource logs the HTML it is handed and closes the owning
 * activity when that HTML contains "502 Bad Gateway".
 */
package com.sylevo.caibo.activity;

import com.zentarex.net.http.LogUtil;

public class BindSinaActivity$InJavaScriptLocalObj {
	final BindSinaActivity activity;
	
	public BindSinaActivity$InJavaScriptLocalObj(BindSinaActivity activity){
		this.activity = activity;
	}
	
        @android.webkit.JavascriptInterface
        public void showSource(String html) {
            LogUtil.debug("HTML", html);

            if (html.contains("502 Bad Gateway")) {
            	activity.finish();
            }
        }
    }

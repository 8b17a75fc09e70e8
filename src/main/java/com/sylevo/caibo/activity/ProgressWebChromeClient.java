/*
 * Forwards WebView load progress to the host activity's window progress bar.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView 加载进度显示
 * 
 */
final class ProgressWebChromeClient extends WebChromeClient {
	/**
	 * 显示进度的页面
	 */
	private final Activity hostActivity;
	final BindSinaActivity activity;


	ProgressWebChromeClient(BindSinaActivity bindSinaActivity,final Activity paramActivity) {
        this.activity=bindSinaActivity;
		this.hostActivity = paramActivity;
	}

	@Override
	public final void onProgressChanged(WebView paramWebView,
			int paramInt) {
		// Activity.setProgress takes 0 to 10000, so WebView progress of 0 to 100 is multiplied by
		// 100; 45 becomes 4500.
		this.hostActivity.setProgress(paramInt * 100);
	}
}

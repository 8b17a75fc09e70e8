/*
 * Stops NewsDetailActivity's refresh indicator when a page finishes loading and also when loading
 * fails, so a failed load does not leave the indicator running.
 */
package com.sylevo.caibo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsDetailWebViewClient extends WebViewClient {

    final NewsDetailActivity activity;

    NewsDetailWebViewClient(
            NewsDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.stopRefresh();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) { 
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.stopRefresh();
    }
}

/*
 * Shows a login or binding page in a WebView with the title and footer bars hidden. onCreate turns
 * on JavaScript and zoom, disables the cache, registers the "local_obj" bridge and shows a loading
 * dialog. It then attaches ProgressWebChromeClient and BindSinaWebViewClient, which both receive
 * this activity, and loads a URL built from the login source, the share flag and the session id.
 * onDestroy clears session cookies.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cpworldcup.R;

/**
 * 第三方账号登录绑定的网页页面；
 * 
 */
public class BindSinaActivity extends BaseActivity {

    WebView webView;
    ProgressDialog loadingDialog;
    String pendingUrl;
    int cacheMode = WebSettings.LOAD_NO_CACHE;
    int maxRetry = 5;
    String loginSource = "1";
    String emptyText = "";
    String errorMessage = "";

    String userId;
    String sid;
    String lastUrl = "";
    Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_sina);

        setBackButton(rightButtonListener);
        fromShare = getIntent().getBooleanExtra("key_fromshare", false);
        // Overwrites the "1" set on the field, and can be null when the extra is absent; the check
        // before the URL is built restores the default.
        loginSource = getIntent().getStringExtra("key_loginsource");

        baseLayout.titleBarLayout.setVisibility(View.GONE);
        baseLayout.footerLayout.setVisibility(View.GONE);
        setTitleText(getResources().getString(R.string.app_name));

        webView = (WebView) findViewById(R.id.bind_sina_webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach BindSinaActivity$InJavaScriptLocalObj under the name "local_obj", for
        // example to pass the page source to showSource.
        webView.addJavascriptInterface(new BindSinaActivity$InJavaScriptLocalObj(this), "local_obj");
        // The dialog is cancelable, so the user can dismiss it while the page is still loading.
        loadingDialog = ProgressDialog.show(this, null, "加载中...");
        loadingDialog.setCancelable(true);
        this.self = this;
        webView.setWebChromeClient(new ProgressWebChromeClient(this, this));
        webView.setWebViewClient(new BindSinaWebViewClient(this, this));

        if (loginSource == null) {
            loginSource = "1";
        }

        // With no source extra, no share and sid "abc", the query becomes
        // "?&loginSource=1&source=26&sid=abc".
        StringBuilder url = new StringBuilder("http://api.lottery.example/api/unionLogin/postLogin.action?");
        url.append("&loginSource=" + loginSource);
        url.append("&source=26");
        // 如果是分享操作
        if (fromShare) {
            // Share mode adds type=1 and a userId taken from the current account's title field.
            url.append("&type=1");
            url.append("&userId=" + CaiboApp.getInstance().getCurrentAccount().title);
        }

        url.append("&sid=" + CaiboApp.getInstance().getSid());

        webView.loadUrl(url.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance must run before getInstance, which throws if no instance exists.
        // removeSessionCookie then drops the session cookies, so the next login starts without
        // them.
        CookieSyncManager.createInstance(this);
        self = null;
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    public final void handleMessage(int requestCode, Message msg) {
    }

    @Override
    public final void handleMessageWithFlag(int requestCode, Message msg, boolean flag) {
    }

    @Override
    public final void handleErrorMessage(int requestCode, Message msg) {
    }

    /** Values read from the callback address by BindSinaWebViewClient. */
    int callbackType = -1;
    int resultCode = -1;
    String digest, randomCode, unionId, headImageUrl, nickName, weiboName, partnerId, unionStatus, userName;
    String isBindMobile = "";
    String errorInfo = "";
    String errorCode = "";

    String callbackUrl, redirectUrl;
    String appKey, appSecret;
    String accessToken, refreshToken, expiresIn, scope;
    String sourceUrl;
    boolean fromShare;
}

/*
 * Shows a news page in a WebView. createIntent stores the address under the key url, which
 * onCreate reads and loads before installing NewsDetailWebViewClient.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.sylevo.cpworldcup.R;

/**
 * @remark 新闻详细内容展示界面
 */
public class NewsDetailActivity extends BaseActivity {

	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putString("url", url);
		intent.putExtras(localBundle);
		return intent;
	}

	/**
	 * Empty, since nothing in this screen handles request replies.
	 */
	@Override
	public final void handleMessage(int what, Message message) {
	}

	@Override
	public final void handleMessageWithFlag(int what, Message obj,
			boolean fromCache) {
	}

	@Override
	public final void handleErrorMessage(int what, Message obj) {
	}

	WebView webView;
	String newsUrl;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetail_layout);
		setTitleText("新闻");
		setBackButton(rightButtonListener);
		setRightButton((byte) 2, -1, null);
		webView = (WebView) findViewById(R.id.newsdetail_webview);

		// Extras must be present, which createIntent ensures.
		newsUrl = getIntent().getExtras().getString("url");
		webView.loadUrl(newsUrl);
		initTitleBar(true);

		webView.setWebViewClient(new NewsDetailWebViewClient(this));

	}
}

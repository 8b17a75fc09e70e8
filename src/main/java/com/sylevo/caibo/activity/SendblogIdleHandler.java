package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler tied to a SendblogActivity whose handleMessage ignores every message it receives.
 */
final class SendblogIdleHandler extends Handler {

	final SendblogActivity activity;

	SendblogIdleHandler(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void handleMessage(Message message) {
	}
}

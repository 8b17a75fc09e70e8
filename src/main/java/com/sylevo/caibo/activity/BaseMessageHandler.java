package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

import com.zentarex.transaction.EventListener;

/**
 * Turns transaction callbacks into messages on this handler's thread so subclasses handle them in
 * handleMessage.
 */
public class BaseMessageHandler extends Handler implements EventListener {
	@Override
	public void onProgress(int i, int j, int k, Object obj) {
		// Progress and events share one message form, what/arg1/arg2/obj, so subclasses cannot
		// tell them apart.
		sendMessage(Message.obtain(this, i, j, k, obj));
	}

	@Override
	public void onEvent(int i, int j, int k, Object obj) {
		sendMessage(Message.obtain(this, i, j, k, obj));
	}

	@Override
	public void handleMessage(Message message) {
	}

	/** Hook for a failed request (what, type, arg, body); subclasses add their own clean-up. */
	public void handleErrorMessage(int what, int type, int arg2, Object body) {
	}

	public BaseMessageHandler() {
	}
}

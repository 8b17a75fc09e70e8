/*
 * Main-thread handler that shows or hides SendblogActivity's downArea for messages 20 and 21,
 * which SendblogScrollListener posts.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SendblogHandler extends Handler {

	final SendblogActivity activity;

	SendblogHandler(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 20:
			// Message 20 shows the area only while inputVisible is set, whereas 21 hides it
			// unconditionally.
			if (activity.inputVisible)
				activity.downArea.setVisibility(View.VISIBLE);
			break;

		case 21:
			activity.downArea.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		super.handleMessage(message);
	}
}

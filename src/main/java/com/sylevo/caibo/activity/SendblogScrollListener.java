/*
 * Turns range changes into show or hide messages for SendblogActivity's messageHandler.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.zentarex.widget.RangeChangeListener;

final class SendblogScrollListener implements RangeChangeListener {

	final SendblogActivity activity;

	SendblogScrollListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void onRangeChanged(int i, int j) {
		int k;
		Message message;
		// If i is below j, the area is hidden with 21, and otherwise it is shown with 20; for
		// example (3, 5) sends 21.
		if (i < j)
			k = 21;
		else
			k = 20;
		message = new Message();
		message.what = k;
		activity.messageHandler.sendMessage(message);
	}
}

/*
 * Dialog button handler that starts SendblogActivity's session timer and does not dismiss the
 * dialog itself.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;

final class SendblogDialogOkListener implements
		android.content.DialogInterface.OnClickListener {

	final SendblogActivity activity;

	SendblogDialogOkListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.startSessionTimer();
	}
}

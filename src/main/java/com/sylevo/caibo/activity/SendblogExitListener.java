/*
 * Dialog button handler that finishes SendblogActivity, whichever button index is passed in.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;

final class SendblogExitListener implements
		android.content.DialogInterface.OnClickListener {

	final SendblogActivity activity;

	SendblogExitListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}
}

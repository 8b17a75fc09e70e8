/*
 * Dialog button handler that only dismisses the dialog and leaves SendblogActivity's state
 * untouched.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;

final class SendblogCancelDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final SendblogActivity activity;

	SendblogCancelDialogListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}

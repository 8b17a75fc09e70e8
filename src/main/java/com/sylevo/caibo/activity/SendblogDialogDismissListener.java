/*
 * Dialog button handler that dismisses the dialog and leaves SendblogActivity untouched, behaving
 * the same as SendblogCancelDialogListener.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;

final class SendblogDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final SendblogActivity activity;

	SendblogDialogDismissListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}

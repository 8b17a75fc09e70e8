/*
 * Marks the owning updater's download as cancelled by setting its shared cancelled flag whenever
 * the progress dialog is cancelled.
 */
package com.sylevo.caibo.service;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final UpdateDialogCallback owner;

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.outer.cancelled = true;
	}

	/**
	 * @param updatecallback
	 */
	DialogCancelListener(UpdateDialogCallback updatecallback) {
		super();
		owner = updatecallback;
	}
}

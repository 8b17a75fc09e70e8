/*
 * When a dialog is cancelled, cancels the request whose code was given at construction, through
 * RequestManager's shared queue.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;

import com.sylevo.caibo.service.RequestManager;

public final class ServiceCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	short cancelCode;

	public ServiceCancelListener(short word0) {
		cancelCode = word0;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		RequestManager.getInstance().getQueue().cancel(cancelCode);
	}
}

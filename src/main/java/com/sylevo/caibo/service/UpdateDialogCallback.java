/*
 * Handles the update prompt: action 0 shows a spinner dialog on the top activity and starts
 * downloading the url given as first parameter; action -1 is accepted and does nothing.
 */
package com.sylevo.caibo.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sylevo.caibo.activity.ActivityStack;
import com.zentarex.control.ActionListener;

final class UpdateDialogCallback implements ActionListener {
	/**
	 * @param updater 
	 */
	UpdateDialogCallback(AppUpdater updater) {
		outer = updater;
	}

	/**
	 * @param action
	 * @param params
	 */
	@Override
	public final boolean onAction(int action, Object... params) {
		if (action == 0) {
			// When noUpdateShown is set, the action is consumed without opening a dialog or
			// downloading.
			if (outer.noUpdateShown) {
				return true;
			}
			String downloadUrl = (String) params[0];

			Activity activity = ActivityStack.getInstance().getTopActivity();

			outer.progressDialog = new ProgressDialog(activity);

			outer.progressDialog.setCanceledOnTouchOutside(false);
			outer.progressDialog.setTitle("正在下载");
			outer.progressDialog.setMessage("请稍候...");
			outer.progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			outer.progressDialog.show();
			// Back-key cancel is off, yet the listener still records cancel() calls such as
			// InstallRunnable's.
			outer.progressDialog.setCancelable(false);
			outer.progressDialog
					.setOnCancelListener(new DialogCancelListener(
							this));

			outer.startDownload(downloadUrl);
			return true;
		} else if (action == -1)
			return true;
		// Any other action is reported as unhandled.
		return false;
	}

	final AppUpdater outer;
}

/*
 * Closes the updater's progress dialog, then has the updater install the downloaded package.
 */
package com.sylevo.caibo.service;

final class InstallRunnable implements Runnable {

	final AppUpdater owner;

	/**
	 * @param updater
	 */
	InstallRunnable(AppUpdater updater) {
		super();
		owner = updater;
	}

	@Override
	public final void run() {
		owner.progressDialog.cancel();
		owner.installApk();

	}
}

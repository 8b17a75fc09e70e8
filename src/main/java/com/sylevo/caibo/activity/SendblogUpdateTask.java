package com.sylevo.caibo.activity;

/**
 * Runnable that calls the static SendblogActivity.updateCount on the activity it was built with.
 */
final class SendblogUpdateTask implements Runnable {

	final SendblogActivity activity;

	SendblogUpdateTask(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void run() {
		SendblogActivity.updateCount(activity);
	}
}

package com.sylevo.caibo.activity;

/**
 * Shows the keyboard once the compose window is ready.
 */
final class SendblogUpdateTask implements Runnable {

	final SendblogActivity activity;

	SendblogUpdateTask(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void run() {
		activity.setInputVisible(true);
	}
}

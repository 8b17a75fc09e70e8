/*
 * Timer task that counts runs in BaseActivity's shared static idleCounter and sets timerPaused on
 * every 3600th run.
 */
package com.sylevo.caibo.activity;

import java.util.TimerTask;

final class BaseActivityTimerTask extends TimerTask {

	final BaseActivity activity;

	BaseActivityTimerTask(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		// The pre-increment makes the 3600th run, not the first, set the flag, and the reset
		// starts the count again.
		if (++BaseActivity.idleCounter % 3600 == 0) {
			BaseActivity.timerPaused = true;
			BaseActivity.idleCounter = 0;
		}
	}
}

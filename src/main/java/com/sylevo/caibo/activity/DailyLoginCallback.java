/*
 * Turns action 0 from the daily-login dialog into an empty message 0 on the login task's
 * resultHandler, and reports every action as handled.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class DailyLoginCallback implements ActionListener {

	final LoginRequestListener loginTask;

	DailyLoginCallback(LoginRequestListener task) {
		this.loginTask = task;
	}

	@Override
	public final boolean onAction(int what, Object... details) {
		if (what == 0) {
			loginTask.resultHandler.sendEmptyMessage(0);
		}
		return true;
	}
}

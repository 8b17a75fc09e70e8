/*
 * Shows a short nonicknametips toast on the login task's context for any message;
 * LoginRequestListener posts one when a login response has a blank nickname.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;

final class NoNicknameHandler extends Handler {

	final LoginRequestListener loginTask;

	NoNicknameHandler(LoginRequestListener task) {
		this.loginTask = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		Toast.makeText(loginTask.context, R.string.nonicknametips,
				Toast.LENGTH_SHORT).show();
	}
}

/*
 * Shows a long err_notexistsuser toast on the login task's context for any message.
 * LoginRequestListener posts one when onEvent receives network code 605.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;

final class LoginNotExistUserHandler extends Handler {

	final LoginRequestListener loginTask;

	LoginNotExistUserHandler(LoginRequestListener task) {
		this.loginTask = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		Toast.makeText(loginTask.context, R.string.err_notexistsuser,
				Toast.LENGTH_LONG).show();
	}
}

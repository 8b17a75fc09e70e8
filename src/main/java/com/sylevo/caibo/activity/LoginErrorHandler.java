/*
 * For any message it receives, shows a long toast with the err_notexistsuser string on the login
 * task's context; the message contents are ignored.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;

final class LoginErrorHandler extends Handler {

	final LoginRequestListener loginTask;

	LoginErrorHandler(LoginRequestListener task) {
		this.loginTask = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		Toast.makeText(loginTask.context, R.string.err_notexistsuser,
				Toast.LENGTH_LONG).show();
	}
}

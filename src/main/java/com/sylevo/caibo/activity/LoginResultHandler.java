/*
 * On message 0, marks the login activity's result as OK and finishes the activity. Before
 * finishing, it shows a change-password toast when isAllDigits accepts the password or isEqual
 * matches it against the user name. Other messages are ignored.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 登录结果处理Handler
 * 
 */
final class LoginResultHandler extends Handler {

	final LoginActivity loginActivity;

	LoginResultHandler(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			loginActivity.setResult(Activity.RESULT_OK);
			if (!LoginActivity.isAllDigits(loginActivity.passwordEdit
					.getText().toString())) {
				if (LoginActivity.isEqual(
						loginActivity.userNameEdit.getText().toString(),
						loginActivity.passwordEdit.getText().toString())) {
					loginActivity.showShortToast("需要修改密码");
				}
			} else {
				loginActivity.showShortToast("需要修改密码");
			}
			loginActivity.finish();
		}
	}
}

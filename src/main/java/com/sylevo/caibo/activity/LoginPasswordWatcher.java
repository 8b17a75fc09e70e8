/*
 * On every change to the password text, calls updateLoginButtonState and then startSessionTimer on
 * the login activity. The before and after callbacks do nothing.
 */
package com.sylevo.caibo.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginPasswordWatcher implements TextWatcher {

	final LoginActivity loginActivity;

	LoginPasswordWatcher(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		loginActivity.updateLoginButtonState();
		loginActivity.startSessionTimer();
	}
}

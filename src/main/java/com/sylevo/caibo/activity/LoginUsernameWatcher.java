/*
 * Clears the login activity's password field whenever a user-name change inserts zero or one
 * character, as when typing, deleting or clearing. Longer insertions leave the password alone.
 */
package com.sylevo.caibo.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginUsernameWatcher implements TextWatcher {

	final LoginActivity loginActivity;

	LoginUsernameWatcher(LoginActivity activity) {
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
		String.valueOf(s);
		if (count == 0 || count == 1) {
			loginActivity.passwordEdit.setText("");
		}
	}
}

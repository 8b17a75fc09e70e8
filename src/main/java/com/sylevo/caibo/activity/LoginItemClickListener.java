/*
 * Receives item clicks from an AdapterView on behalf of a login activity and takes no action on
 * them, so a click changes nothing.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.AdapterView;

final class LoginItemClickListener implements AdapterView.OnItemClickListener {

	final LoginActivity loginActivity;

	LoginItemClickListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
	}
}

/*
 * Keeps SendblogActivity's clear button and character counter in step with the text box: the
 * button shows only for non-empty text, and the counter counts down from 140.
 */
package com.sylevo.caibo.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SendblogTextWatcher implements TextWatcher {

	final SendblogActivity activity;

	SendblogTextWatcher(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.toString().equals(""))
			activity.clearButton.setVisibility(View.GONE);
		else
			activity.clearButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		int l;
		try {
			// The length is the GB2312 byte count halved and rounded up, so two ASCII letters
			// count as one unit, a two-byte character counts as one, and 3 bytes give 2.
			l = charsequence.toString().getBytes("gb2312").length;
			if (l % 2 == 0)
				l /= 2;
			else
				l = (l / 2) + 1;
		} catch (Exception exception) {
			// If the encoding fails, the plain character count is used instead.
			l = charsequence.toString().length();
		}
		// For example, 150 units leave -10.
		l = 140 - l;
		activity.countText.setText((new StringBuilder(String.valueOf(l)))
				.toString());
		// red once the text is over the 140 character limit
		if (l < 0)
			activity.countText.setTextColor(Color.RED);
		else
			activity.countText.setTextColor(-6898470);
	}
}

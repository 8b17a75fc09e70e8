/*
 * Inserts the clicked row's tag text into SendblogActivity.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.AdapterView;

final class SendblogTagClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SendblogActivity activity;

	SendblogTagClickListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The clicked view's tag must hold a String, or the cast throws ClassCastException.
		String s = (String) view.getTag();
		activity.insertText(s);
	}
}

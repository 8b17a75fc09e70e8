/*
 * Handles SendblogActivity's dialog action: action 0 either finishes the activity or empties the
 * text box, depending on which dialog type is current.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class SendblogActionListener implements ActionListener {

	final SendblogActivity activity;

	SendblogActionListener(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final boolean onAction(int i, Object... aobj) {
		if (i == 0)
			if (activity.dialogAction == activity.typeReply)
				activity.finish();
			else if (activity.dialogAction == activity.typeClear)
				activity.contentEditText.setText("");
		// Returns true for every action code, including the ones it ignores.
		return true;
	}
}

/*
 * Message sink for SettingActivity that hides the progress indicator on message 291 and ignores
 * every other message and its arguments.
 */
package com.sylevo.caibo.activity;

import com.zentarex.transaction.MessageSink;

final class SettingEventListener implements MessageSink {

	final SettingActivity activity;

	SettingEventListener(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public final void dispatch(int i, Object... aobj) {
		if (i == 291)
			activity.dismissProgress();
	}
}

/*
 * Receives a send result for SendblogActivity on the main thread: what 0 means success, and any
 * other value is an error code mapped to a message resource.
 */
package com.sylevo.caibo.activity;

import android.os.Message;
import android.widget.Toast;

import com.sylevo.cpworldcup.R;
import com.zentarex.common.ErrorCodes;

final class SendblogResultHandler extends BaseMessageHandler {

	final SendblogActivity activity;

	SendblogResultHandler(SendblogActivity sendblogactivity) {
		activity = sendblogactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Results that arrive while the activity is not active are dropped, so no toast or finish
		// runs on that screen.
		if (activity.active) {
			super.handleMessage(message);
			activity.stopRefresh();
			int i = message.what;
			if (i == 0) {
				// For blogType 10, obj holds a string and "1" selects the success toast; the
				// activity closes either way and sets no result.
				if (activity.blogType == 10) {
					if (((String) message.obj).equals("1"))
						activity.showShortToast("\u5206\u4EAB\u6210\u529F!");
					else
						activity.showShortToast("\u5206\u4EAB\u5931\u8D25!");
					activity.finish();
				} else {
					if (activity.blogType == 2 || activity.blogType == 3) {
						Toast.makeText(activity, activity.getString(R.string.comment_succeed),
								Toast.LENGTH_SHORT).show();
						// -1 is Activity.RESULT_OK, so the calling screen learns that the post or
						// comment went through.
						activity.setResult(-1);
					} else {
						Toast.makeText(activity, activity.getString(R.string.send_succeed),
								Toast.LENGTH_SHORT).show();
						activity.setResult(-1);
					}
					activity.finish();
				}
			} else {
				// An error code whose resource id is 0 shows nothing.
				int j = ErrorCodes.getErrorResId(i);
				if (j != 0)
					Toast.makeText(activity, j, Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Routes request replies for any BaseActivity, and only while the activity is active. Code 0
 * passes a non-null result to handleMessage. Code 3000 toasts a non-null message and flags it.
 * Code 2000 goes only to handleErrorMessage. Every other code is passed on unflagged. Except for
 * 2000, each path drops the cached bet keyed by class name and arg1 and dismisses progress.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.caibo.CaiboApp;

final class SessionCallbackHandler extends BaseMessageHandler {

    final BaseActivity activity;

    SessionCallbackHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(int what, int arg1, int arg2, Object obj) {
        super.onEvent(what, arg1, arg2, obj);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.active) {
            final int what = msg.what;
            final int arg1 = msg.arg1;
            if (what == 0) {
                CaiboApp.removeCachedBet(activity.getClassName(), arg1);
                if (msg.obj != null) {
                    activity.handleMessage(arg1, msg);
                }
                activity.dismissProgress();
            } else if (what == 3000) {
                CaiboApp.removeCachedBet(activity.getClassName(), arg1);
                if (msg.obj != null) {
                    String errorMessage = (String) msg.obj;
                    activity.showShortToast(errorMessage);
                    activity.handleMessageWithFlag(arg1, msg, true);
                } else {
                    activity.handleMessageWithFlag(arg1, msg, false);
                }
                activity.dismissProgress();
            } else if (what == 2000) {
                // Unlike every other branch, 2000 leaves the cached bet and the progress indicator
                // in place for handleErrorMessage to deal with.
                activity.handleErrorMessage(arg1, msg);
            } else {
                CaiboApp.removeCachedBet(activity.getClassName(), arg1);
                activity.dismissProgress();
                activity.handleMessageWithFlag(arg1, msg, false);
            }
        }
    }
}

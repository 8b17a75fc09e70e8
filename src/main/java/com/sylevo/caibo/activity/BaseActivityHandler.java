package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.caibo.CaiboApp;

/**
 * Sends request results to the activity, and ignores them once the activity is inactive.
 */
final class BaseActivityHandler extends BaseMessageHandler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int what, int arg1, int arg2, Object obj) {
        super.onResponse(what, arg1, arg2, obj);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Results that arrive while inactive are dropped, so the request is not cleared or the
        // progress dismissed.
        if (activity.active) {
            final int what = msg.what;
            final int arg1 = msg.arg1;
            if (what == 0) {
                CaiboApp.clearRequest(activity.getRequestCallback(), arg1);
                if (msg.obj != null) {
                    // A success with a null obj clears the request and dismisses progress without
                    // calling onRequestSucceeded.
                    activity.onRequestSucceeded(arg1, msg);
                }
                activity.dismissProgress();
            } else if (what == 3000) {
                CaiboApp.clearRequest(activity.getRequestCallback(), arg1);
                if (msg.obj != null) {
                    // The third argument of onRequestFailed reports whether a toast was already
                    // shown.
                    String errorMessage = (String) msg.obj;
                    activity.showShortToast(errorMessage);
                    activity.onRequestFailed(arg1, msg, true);
                } else {
                    activity.onRequestFailed(arg1, msg, false);
                }
                activity.dismissProgress();
            } else if (what == 2000) {
                // Update messages keep the request registered and leave the progress dialog up.
                activity.onRequestUpdate(arg1, msg);
            } else {
                // Any other code is treated as a silent failure.
                CaiboApp.clearRequest(activity.getRequestCallback(), arg1);
                activity.dismissProgress();
                activity.onRequestFailed(arg1, msg, false);
            }
        }
    }
}

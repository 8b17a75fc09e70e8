package com.sylevo.caibo.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements
DialogInterface.OnClickListener {
/**
 * False here: this listener is the OK of the "资料已完善" dialog, which returns to the caller
 * instead of submitting again.
 */
private final boolean finishFlow;
private final int code; 
final MyIdentityInfoActivity activity;

DialogDismissListener(
        MyIdentityInfoActivity activity, int code) {
    this.activity = activity;
    this.finishFlow = false;
    this.code = code;
}

@Override
public final void onClick(DialogInterface dialog, int arg1) {
    // The progress dialog is dismissed before resubmitting.
    activity.dismissProgress();
    if (finishFlow) {
        MyIdentityInfoActivity.submitIdentity(activity);
    } else {
        if (code == 5 || activity.fromType == 49) { 
        } else {
            MyIdentityInfoActivity.returnToCaller(activity);
        }
    }
}
}

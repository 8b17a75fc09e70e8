/*
 * Handles replies to the verification-code request. Success with arg1 7 confirms by toast that the
 * SMS was sent. Codes -1 and 1539 take the same path: they default the message to empty, reset the
 * code button with -1000, set countingDown, and toast the message.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

final class VerifyCodeMessageHandler extends
BaseMessageHandler {
final MyIdentityInfoActivity activity;

VerifyCodeMessageHandler(
        MyIdentityInfoActivity activity) {
    this.activity = activity;
}

@Override
public final void handleMessage(Message msg) {
    final int what = msg.what;
    final int arg1 = msg.arg1;

    if (what == 0) {
        switch (arg1) {
        case 7:
            activity.showShortToast("验证短信已发送,请注意查收"); 
            break; 
        } 
    } else if (what == -1) {
        String errorMessage = "";
        if (msg.obj != null) {
            errorMessage = (String)msg.obj;
        }
        // Updates the button before setting countingDown, so the flag takes effect after this
        // button update.
        MyIdentityInfoActivity.updateCodeButton(activity, -1000);
        activity.countingDown = true;
        activity.showShortToast(errorMessage);
    } else if (msg.what == 1539) {
        String errorMessage = "";
        if (msg.obj != null) {
            errorMessage = (String)msg.obj;
        }
        MyIdentityInfoActivity.updateCodeButton(activity, -1000);
        activity.countingDown = true;
        activity.showShortToast(errorMessage);
    }
}
}

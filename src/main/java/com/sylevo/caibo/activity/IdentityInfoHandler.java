/*
 * Receives messages on the Looper of the thread that creates it, since it uses the no-argument
 * Handler constructor. It passes each message's what code, together with the activity, to
 * MyIdentityInfoActivity.updateCodeButton.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 接收用户真实身份信息的动作.
 */
final class IdentityInfoHandler extends Handler {
    
    /** 用户真实信息活动. */
    final MyIdentityInfoActivity activity;
    
    /**
     * 接收用户真实身份信息的动作.
     * @param activity 用户真实信息活动
     */
    IdentityInfoHandler(final MyIdentityInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        int flag = msg.what;
        MyIdentityInfoActivity.updateCodeButton(activity, flag);
    }
}

/*
 * Handles PreviewActivity messages on the looper of the thread that created it. Message 100,
 * posted by HideControlsTask, hides the preview controls; other codes do nothing before the base
 * handling.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

final class PreviewHandler extends Handler {

    final PreviewActivity activity;

    PreviewHandler(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.setControlsVisible(false);
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }
}

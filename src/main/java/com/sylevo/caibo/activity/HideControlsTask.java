/*
 * On each timer run, posts message 100, so that PreviewHandler hides the controls on the handler's
 * thread rather than the timer thread.
 */
package com.sylevo.caibo.activity;

import java.util.TimerTask;

final class HideControlsTask extends TimerTask {

    final PreviewActivity activity;

    HideControlsTask(PreviewActivity activity) { 
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(100);
    }
}

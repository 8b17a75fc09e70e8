/*
 * Runnable that, when run on any thread, asks the activity to start its session timer.
 */
package com.sylevo.caibo;

final class SplashJumper implements Runnable {
    final CaiboActivity activity;

    SplashJumper(CaiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startSessionTimer();
    }
}

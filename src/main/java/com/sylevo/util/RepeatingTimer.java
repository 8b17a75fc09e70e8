package com.sylevo.util;

import android.os.Handler;
import android.os.Looper;

import com.zentarex.transaction.MessageSink;

/**
 * Calls tick.dispatch(0) on the main thread every period milliseconds, the first time one period
 * after start(), until stop().
 */
public final class RepeatingTimer implements Runnable {

    private final long period;
    private final MessageSink tick;
    /**
     * Bound to the main looper, so run() and the tick happen on the main thread whichever thread
     * built the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public RepeatingTimer(long period, MessageSink tick) {
        this.period = period;
        this.tick = tick;
    }

    public void start() {
        running = true;
        // Calling start() twice without stop() posts two chains, and the ticks then come twice per
        // period.
        handler.postDelayed(this, period);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            // Reposting before the dispatch lets a tick that calls stop() also remove the run just
            // posted.
            handler.postDelayed(this, period);
            tick.dispatch(0);
        }
    }
}

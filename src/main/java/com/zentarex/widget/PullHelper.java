package com.zentarex.widget;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Goal alert of the live-score hall: a short beep each time a match score changes.
 */
public class PullHelper {

    /**
     * Length of each beep in milliseconds.
     */
    private static final int BEEP_MS = 200;

    private ToneGenerator tone;

    public PullHelper(Activity activity) {
    }

    public void init() {
        // init must run before onScoreChanged or release, or they hit a null tone.
        tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
    }

    public void onScoreChanged() {
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
    }

    public void release() {
        // After release, init must run again before the next beep.
        tone.release();
    }
}

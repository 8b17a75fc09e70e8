/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: extras.b = SoundPullEventListener.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.view.SoundEffectConstants;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

import java.util.HashSet;

/** Plays the click sound when the list enters one of the states added with b(state). */
public class b {
    private final HashSet<n> states = new HashSet<n>();

    public b(Context context) {
    }

    /** addSoundEvent: sound the given state. */
    public final void b(n state) {
        states.add(state);
    }

    /** Called by the list on each state change. */
    public void onPullEvent(PullToRefreshBase view, n state) {
        if (states.contains(state)) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}

/*
 * Advances a WaitLogoView's progress by one on every dispatch, ignoring the message, and wraps
 * from 100 back to 10.
 */
package com.zentarex.widget;

import com.zentarex.transaction.MessageSink;

final class WaitLogoTicker implements MessageSink {
    final WaitLogoView logoView;

    WaitLogoTicker(WaitLogoView view) {
        this.logoView = view;
    }

    @Override
    public final void dispatch(int what, Object... args) {
        logoView.progress += 1.0f;
        logoView.setProgress(logoView.progress);
        // The value 100 is drawn once before the wrap; starting from 10, it takes 90 ticks to
        // reach it.
        if (logoView.progress == 100.0f) {
            logoView.progress = 10.0f;
        }
    }
}

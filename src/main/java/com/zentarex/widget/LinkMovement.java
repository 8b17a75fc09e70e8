package com.zentarex.widget;

import android.text.method.LinkMovementMethod;

/**
 * The movement method of RichTextView in link mode: taps on a LinkSpan click it.
 */
public class LinkMovement extends LinkMovementMethod {
    private static LinkMovement instance;

    public static LinkMovement getInstance() {
        // Created lazily and without locking, so call it from one thread only, such as the UI
        // thread.
        if (instance == null) {
            instance = new LinkMovement();
        }
        return instance;
    }
}

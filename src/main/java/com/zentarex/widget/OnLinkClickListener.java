package com.zentarex.widget;

/**
 * Tap on a link of a RichTextView: value is the link text, type 1 an @mention, 2 a #topic#, 3 a URL.
 */
public interface OnLinkClickListener {
    /**
     * LinkSpan ignores the returned boolean.
     */
    boolean onLinkClick(String value, int type);
}

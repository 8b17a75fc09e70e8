package com.zentarex.widget;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable link in a RichTextView; a tap goes to the view's link listener with the link text.
 */
public class LinkSpan extends ClickableSpan {
    private final RichTextView view;
    private final String text;

    public LinkSpan(RichTextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // The type depends on the first character: @ gives 1, an ASCII or full-width # gives 2,
        // anything else 3.
        int type = text.startsWith("@") ? 1 : (text.startsWith("#") || text.startsWith("＃")) ? 2 : 3;
        // With no listener set, the tap does nothing.
        if (view.linkClickListener != null) {
            view.linkClickListener.onLinkClick(text, type);
        }
    }
}

/*
 * A TextView that sends each text it receives through HTML parsing, wraps http URLs in LinkSpan
 * objects and adds emoji spans before display. Spans only receive taps after setLinkMode(true)
 * installs LinkMovement and makes the view clickable. The listener given to setOnLinkClickListener
 * is kept in a public field.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends TextView
{
    private static Pattern mentionPattern = Pattern.compile("@([\u4e00-\u9fa5_a-zA-Z0-9]+)");
    private static Pattern topicPattern = Pattern.compile("[#＃]([^#＃\\s]+)[#＃\\s]?");
    private static Pattern urlPattern = Pattern.compile("http://[A-Za-z0-9]+(\\.[A-Za-z0-9]+)+(/([A-Za-z0-9]|[\\.\\+\\*\\(\\(\\?\\$\\-,;:@&=/~#%_!])*)*");
    public OnLinkClickListener linkClickListener;
    boolean linkMode = false;
    boolean linkifyEnabled = true;
    ArrayList spanList;

    public RichTextView(Context context) {
        super(context);
        context.getResources();
        this.spanList = new ArrayList();
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getResources();
        this.spanList = new ArrayList();
    }

    /**
     * Every match becomes one LinkSpan built from this view and the matched text. Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join the link.
     */
    private void linkify(Pattern pattern, Spannable spannable) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int i = matcher.start();
            int j = matcher.end();
            if (i < j) {
                spannable.setSpan(new LinkSpan(this, spannable.subSequence(i, j).toString()), i, j, 33);
            }
        }
    }

    public final void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    /**
     * Both branches set movement method, focus, click and long-click together so the link state
     * stays consistent.
     */
    public final void setLinkMode(boolean enabled) {
        this.linkMode = enabled;
        if (this.linkMode) {
            setMovementMethod(LinkMovement.getInstance());
            setFocusable(true);
            setClickable(true);
            setLongClickable(true);
        }
        else {
            setMovementMethod(null);
            setFocusable(false);
            setClickable(false);
            setLongClickable(false);
        }
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public void setText(CharSequence text, TextView.BufferType type) {

        // Null becomes empty text so the HTML wrap below never sees null.
        if (text == null) {
            text = "";
        }
        // The text is concatenated into HTML markup, so any tags or entities it contains are
        // parsed as markup, not shown literally. URL linking and emoji spans are added to the
        // parsed result.
        Spannable spannable = (Spannable)Html.fromHtml("<font color='(24,84,152)'>" + (text.toString() + "</font>"));
        linkify(urlPattern, spannable);
        EmojiManager.getInstance(getContext()).addEmojis(spannable);
        super.setText(spannable, TextView.BufferType.SPANNABLE);
    }
}

/*
 * Maps 84 fixed emoji codes to drawable resources and turns those codes inside editable text into
 * image spans. The constructor builds the ordered key list and the key-to-resource map once, and
 * getInstance hands out one shared instance. Callers index the keys by position through size,
 * getKeyAt and getResourceId to show a picker. They pass text to addEmojis so that each recognised
 * code is drawn with an EmojiSpan.
 */
package com.zentarex.widget;

import android.content.Context;
import android.text.Spannable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {

    static EmojiManager instance;

    Context context;

    private LinkedHashMap emojiResIds;

    private List emojiKeys;

    /**
     * Finds any bracketed run of non-space characters; only runs that are keys in the map get a
     * span.
     */
    private Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");

    private EmojiManager(Context context) {
        this.context = context;
        emojiResIds = new LinkedHashMap();
        emojiKeys = new Vector();
        // Codes are zero-padded to two digits: i=5 gives drawable name f05 and key [F05], i=12
        // gives f12 and [F12]; a drawable that is not found maps to 0.
        for (int i = 1; i <= 84; i++) {
            String emotion = "f" + i;
            if (i < 10) {
                emotion = "f0" + i;
            }
            String key = "[" + emotion.toUpperCase() + "]";
            emojiKeys.add(key);
            emojiResIds.put(key, context.getResources().getIdentifier(emotion, "drawable", context.getPackageName()));
        }
    }

    /**
     * Created on the first call and reused; the Context from that first call is the one kept.
     */
    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiManager(context);
        }
        return instance;
    }

    public final int size() {
        return emojiKeys.size();
    }

    public final int addEmojis(Spannable text) {
        return insertEmojiSpans(text);
    }

    public final String getKeyAt(int index) {
        return (String) emojiKeys.get(index);
    }

    public final int getResourceId(int position) {
        return Integer.valueOf((Integer) emojiResIds.get(getKeyAt(position)));
    }

    public final int insertEmojiSpans(Spannable text) {
        int count = 0;
        if (text == null || text.length() < 2) {
            return count;
        }
        Matcher matcher = emojiPattern.matcher(text);
        // Old emoji spans are removed first, so running this again on the same text does not stack
        // spans.
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        for (EmojiSpan span : spans) {
            text.removeSpan(span);
        }
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < end) {
                String emojiCode = text.subSequence(start, end).toString();
                if (emojiResIds.containsKey(emojiCode)) {
                    int resId = (Integer) emojiResIds.get(emojiCode);
                    // A zero id means no drawable was found, so the code stays plain text and is
                    // not counted.
                    if (resId != 0) {
                        text.setSpan(new EmojiSpan(this, context, resId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        count++;
                    }
                }
            }
        }
        return count;
    }

}

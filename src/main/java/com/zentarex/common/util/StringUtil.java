package com.zentarex.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Text helpers for server strings.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Cleans post text: removes the HTML tags left after face-tag replacement. */
    public static String formatText(String text) {
        // Removes everything from a < to the next >; a lone < without a > is kept, so "a<b" stays.
        return text.replaceAll("<[^>]*>", "");
    }

    /** URL-decodes a query value (UTF-8). */
    public static String decode(String text) {
        try {
            // '+' becomes a space; a malformed % escape throws IllegalArgumentException.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Puts url and title into the form of task type 791, returned by getFields as name, value pairs in
 * the order first set.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Home ad / topic picture (NewsTask 791, MobileApi.queryTopPicBytype).
 */
public final class SwapRequest extends FormRequest {

    public SwapRequest(EventListener listener) {
        super(listener, 791);
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public void setTitle(String title) {
        put("title", title);
    }
}

package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * New system messages of a user (CaiboTask 257, MobileApi.checkNewMsg).
 */
public final class TextRequest extends FormRequest {

    public TextRequest(EventListener listener) {
        // Task type 257; the single field is userId.
        super(listener, 257);
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }
}

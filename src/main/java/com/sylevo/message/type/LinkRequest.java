/*
 * Carries userName and code as the form of task type 3; getFields yields them as name, value pairs
 * in the order first set.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Phone binding: confirm the SMS code (ServiceTask 3, MobileApi.keepMobileUser2).
 */
public final class LinkRequest extends FormRequest {

    public LinkRequest(EventListener listener) {
        super(listener, 3);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setCode(String code) {
        put("code", code);
    }
}

/*
 * Sets userName, loginValue and loginFormat as the form of task type 118; getFields returns up to
 * six entries, alternating name and value, in the order first set.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * User info for the identity screens (InfoTask 118, MobileApi.getAuthentication).
 */
public final class ValueRequest extends FormRequest {

    public ValueRequest(EventListener listener) {
        super(listener, 118);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setLoginValue(String loginValue) {
        put("loginValue", loginValue);
    }

    public void setLoginFormat(String loginFormat) {
        put("loginFormat", loginFormat);
    }
}

/*
 * Sets userName and mobile as the form of task type 7; calling a setter again replaces its value
 * but keeps its first position.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Phone binding: send the SMS code (ServiceTask 7, MobileApi.keepMobileUser).
 */
public final class BodyRequest extends FormRequest {

    public BodyRequest(EventListener listener) {
        super(listener, 7);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }
}

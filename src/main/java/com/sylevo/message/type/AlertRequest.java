/*
 * Sets username and mobile as form fields of task type 769; getFields returns them in the order
 * the setters were first called.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Password recovery: send the SMS code (ServiceTask 769, MobileApi.getbackPassGetValidate).
 */
public final class AlertRequest extends FormRequest {

    public AlertRequest(EventListener listener) {
        super(listener, 769);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }
}

/*
 * Builds the task type 1 form from loginName, password and deviceToken; each setter writes one
 * named field, and a field never set is absent from getFields.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Login (ServiceTask 1, MobileApi.newLoginest).
 */
public final class CodeRequest extends FormRequest {

    public CodeRequest(EventListener listener) {
        super(listener, 1);
    }

    public void setLoginName(String loginName) {
        put("loginName", loginName);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public void setDeviceToken(String deviceToken) {
        put("deviceToken", deviceToken);
    }
}

/*
 * Builds the task type 2 form from deviceId, username and password; each setter stores one field,
 * and a repeated call overwrites the value without moving it.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Registration (ServiceTask 2, MobileApi.newregister).
 */
public final class TokenRequest extends FormRequest {

    public TokenRequest(EventListener listener) {
        super(listener, 2);
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        put("password", password);
    }
}

/*
 * Holds username, newPassword and uuid as the task type 771 form; fields appear in getFields in
 * the order first set, and a field never set is left out.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Password recovery: set the new password (ServiceTask 771, MobileApi.getbackPassSetPwd).
 */
public final class ContentRequest extends FormRequest {

    public ContentRequest(EventListener listener) {
        super(listener, 771);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setNewPassword(String newPassword) {
        put("newPassword", newPassword);
    }

    public void setUuid(String uuid) {
        put("uuid", uuid);
    }
}

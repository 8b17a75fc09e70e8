/*
 * Sets clientId and username as the task type 768 form; if setUsername is called first, getFields
 * lists username before clientId, because the order follows the first call.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Password recovery: find the account (ServiceTask 768, MobileApi.getbackPassFindUser).
 */
public final class TitleRequest extends FormRequest {

    public TitleRequest(EventListener listener) {
        super(listener, 768);
    }

    public void setClientId(String clientId) {
        put("clientId", clientId);
    }

    public void setUsername(String username) {
        put("username", username);
    }
}

/*
 * Sets username, codeType and code as the form of task type 770; values are stored as given,
 * including null, and come back in the order first set.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Password recovery: check the SMS code (ServiceTask 770, MobileApi.getbackPassSetValidate).
 */
public final class SourceRequest extends FormRequest {

    public SourceRequest(EventListener listener) {
        super(listener, 770);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setCodeType(String codeType) {
        put("codeType", codeType);
    }

    public void setCode(String code) {
        put("code", code);
    }
}

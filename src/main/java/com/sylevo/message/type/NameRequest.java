/*
 * Wraps a single version field in a task type 291 form; without setVersion, getFields returns an
 * empty array.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * App update check (CaiboTask 291, MobileApi.checkUpdate).
 */
public final class NameRequest extends FormRequest {

    public NameRequest(EventListener listener) {
        super(listener, 291);
    }

    public void setVersion(String version) {
        put("version", version);
    }
}

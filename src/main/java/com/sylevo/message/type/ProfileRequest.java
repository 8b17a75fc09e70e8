package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Auth status / daily login of a logged-in user (ServiceTask 406, MobileApi.loginSave).
 */
public final class ProfileRequest extends FormRequest {

    public ProfileRequest(EventListener listener) {
        // Task type 406; userName and deviceId are each absent from the form until set.
        super(listener, 406);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }
}

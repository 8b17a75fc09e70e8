package com.sylevo.caibo.net;

import com.sylevo.message.type.LinkRequest;
import com.sylevo.message.type.NameRequest;
import com.sylevo.message.type.ProfileRequest;
import com.zentarex.transaction.EventListener;

/**
 * Builds the RequestManager request beans that several screens send the same way.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    /** Update check for the given app version (CaiboTask 291). */
    public static NameRequest buildCheckUpdate(EventListener listener, String version) {
        // Each call builds a new bean, so beans are never shared between sends.
        NameRequest request = new NameRequest(listener);
        request.setVersion(version);
        return request;
    }

    /** Auth status / daily login of a logged-in user (ServiceTask 406). */
    public static ProfileRequest createSessionRequest(EventListener listener, String userName, String deviceId) {
        // Values are stored as given; nulls are not checked here.
        ProfileRequest request = new ProfileRequest(listener);
        request.setUserName(userName);
        request.setDeviceId(deviceId);
        return request;
    }

    /** Confirms the SMS code that binds the user's phone (ServiceTask keepMobileUser2). */
    public static LinkRequest createBindMobileRequest(EventListener listener, String userName, String code) {
        // code is the SMS code being confirmed for userName.
        LinkRequest request = new LinkRequest(listener);
        request.setUserName(userName);
        request.setCode(code);
        return request;
    }
}

/*
 * Gathers eight string fields for task type 365, each stored under its setter's field name.
 * getFields emits them as alternating names and values in the order first set, so calling only
 * some setters gives a shorter array; for example, three setters give six entries.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Nickname of a third-party (union) user (CaiboTask 365, MobileApi.setNickNameForUnionUser).
 */
public final class MediaRequest extends FormRequest {

    public MediaRequest(EventListener listener) {
        super(listener, 365);
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public void setPartnerId(String partnerId) {
        put("partnerId", partnerId);
    }

    public void setSid(String sid) {
        put("sid", sid);
    }

    public void setLoginSource(String loginSource) {
        put("loginSource", loginSource);
    }

    public void setSyncFlag(String syncFlag) {
        put("syncFlag", syncFlag);
    }

    public void setUnionId(String unionId) {
        put("unionId", unionId);
    }

    public void setVersion(String version) {
        put("version", version);
    }
}

/*
 * Gathers five device fields (imsi, sid, time, channel, sign) for task type 294; getFields returns
 * them in the order they were first set, so the order of the setter calls fixes the field order.
 */
package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Device registration (ServiceTask 294, MobileApi.initMacCode).
 */
public final class ArticleRequest extends FormRequest {

    public ArticleRequest(EventListener listener) {
        super(listener, 294);
    }

    public void setImsi(String imsi) {
        put("imsi", imsi);
    }

    public void setSid(String sid) {
        put("sid", sid);
    }

    public void setTime(String time) {
        put("time", time);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setSign(String sign) {
        put("sign", sign);
    }
}

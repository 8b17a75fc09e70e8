/*
 * Request with protocol id 0x0641 holding one string, text1. RequestFactory.createSimpleRequest
 * builds it and sets that string from its argument.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x0641 <br>
 *
 */
public final class SingleKeyRequest extends Request {

	public SingleKeyRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x0641);
	}

    String text1;

    public final void setText1(String text1) {
        this.text1 = text1;
    }

    public final String getText1() {
        return text1;
    }
}

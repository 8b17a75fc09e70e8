/*
 * Request with protocol id 0x063e holding a single string, text1, which stays null until setText1
 * is called. Its shape matches SingleKeyRequest, and only the id differs.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x063e <br>
 *
 */
public final class SingleValueRequest extends Request {

	public SingleValueRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x063e);
	}

    String text1;

    public final void setText1(String text1) {
        this.text1 = text1;
    }

    public final String getText1() {
        return text1;
    }
}

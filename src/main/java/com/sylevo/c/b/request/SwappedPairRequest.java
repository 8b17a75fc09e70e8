/*
 * Request with protocol id 0x063f holding two strings. text2 is declared before text1, but each
 * accessor works on its named field alone, so the declaration order does not affect the values.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x063f <br>
 *
 */
public final class SwappedPairRequest extends Request {

	public SwappedPairRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x063f);
	}

    String text2;

    public final void setText2(String text2) {
        this.text2 = text2;
    }

    String text1;

    public final void setText1(String text1) {
        this.text1 = text1;
    }

    public final String getText2() {
        return text2;
    }

    public final String getText1() {
        return text1;
    }
}

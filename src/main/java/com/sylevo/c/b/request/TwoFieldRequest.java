/*
 * Request with protocol id 0x0451 holding two strings, text1 and text2, set and read through final
 * accessors. Either one left unset reads back as null.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x0451 <br>
 * 
 */
public final class TwoFieldRequest extends Request {

	public TwoFieldRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x0451);
	}

    String text1;

    public final void setText1(String text1) {
        this.text1 = text1;
    }

    String text2;

    public final void setText2(String text2) {
        this.text2 = text2;
    }

    public final String getText1() {
        return text1;
    }

    public final String getText2() {
        return text2;
    }
}

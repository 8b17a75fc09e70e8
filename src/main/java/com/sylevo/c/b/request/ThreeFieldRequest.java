/*
 * Request with protocol id 0x063d carrying three strings. RequestFactory.createDualRequest builds
 * it from two caller values and always fills text3 with an empty string.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x063d <br>
 * 
 */
public final class ThreeFieldRequest extends Request {

	public ThreeFieldRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x063d);
	}

    /**
     * Package-private, so same-package code can set this field without going through the setter.
     */
    String text1;

    public final void setText1(String text1) {
        this.text1 = text1;
    }

    String text2;

    public final void setText2(String text2) {
        this.text2 = text2;
    }

    String text3;

    public final void setText3(String text3) {
        this.text3 = text3;
    }

    public final String getText1() {
        return text1;
    }

    public final String getText2() {
        return text2;
    }

    public final String getText3() {
        return text3;
    }
}

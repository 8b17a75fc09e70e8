/*
 * Request with protocol id 0x062a carrying six string fields, text1 to text6, each with its own
 * final setter and getter. Setters and getters are interleaved in the source, but each pair
 * touches only its own field.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x062a <br>
 *
 */
public final class SixFieldRequest extends Request {

	public SixFieldRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x062a);
	}

    /**
     * Package-private fields default to null, so a getter returns null for any field whose setter
     * was never called.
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

    String text4;

    public final void setText4(String text4) {
        this.text4 = text4;
    }

    public final String getText2() {
        return text2;
    }

    String text5;

    public final void setText5(String text5) {
        this.text5 = text5;
    }

    public final String getText3() {
        return text3;
    }

    String text6;

    public final void setText6(String text6) {
        this.text6 = text6;
    }

    public final String getText4() {
        return text4;
    }

    public final String getText5() {
        return text5;
    }

    public final String getText6() {
        return text6;
    }
}

/*
 * Request with protocol id 0x0642 carrying five string fields, each set and read through final
 * accessors. Nothing checks the values, so any field whose setter is never called stays null.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x0642 <br>
 *
 */
public final class FiveFieldRequest extends Request {

	public FiveFieldRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x0642);
	}

    /**
     * Package-private, so other classes in this package can read or write the field without the
     * accessors.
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

    String text4;

    public final void setText4(String text4) {
        this.text4 = text4;
    }

    String text5;

    public final void setText5(String text5) {
        this.text5 = text5;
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

    public final String getText4() {
        return text4;
    }

    public final String getText5() {
        return text5;
    }
}

/*
 * Request with protocol id 0x0640 carrying two public byte flags; there are no setters or getters,
 * so callers set the flags directly.
 */
package com.sylevo.c.b.request;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * ID：0x0640 <br>
 *
 */
public final class ByteRequest extends Request {

	public ByteRequest(BaseMessageHandler activity, AppConfig session) {
		super(activity, session, (short)0x0640);
	}

    public byte flag1;

    public byte flag2;
}

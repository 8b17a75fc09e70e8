/*
 * Holds what every outgoing request carries: the handler and AppConfig it was built with, and a
 * protocol id that each subclass constructor fixes. All three are set once here and read back
 * through final getters.
 */
package com.sylevo.c.b.base;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * 数据封包的基础类。 <br>
 * 
 */
public class Request extends Packet {

    private BaseMessageHandler activity;
    private AppConfig session;
    /** 协议ID **/
    private short protocolId;
	
	public Request(BaseMessageHandler activity, AppConfig session,
    		short protocolId) {
	    this.activity = activity;
	    this.session = session;
	    this.protocolId = protocolId;
	}

	public final BaseMessageHandler getActivity() {
		return activity;
	}

	public final short getProtocolId() {
		return protocolId;
	}

	public final AppConfig getSession() {
		return session;
	}

}

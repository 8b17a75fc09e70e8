/*
 * Static helpers that build a request and fill its text fields in one call: createSimpleRequest
 * yields a SingleKeyRequest and createDualRequest yields a ThreeFieldRequest.
 */
package com.sylevo.c.b.base;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.request.SingleKeyRequest;
import com.sylevo.c.b.request.ThreeFieldRequest;
import com.sylevo.caibo.activity.BaseMessageHandler;

/**
 * Request封包的工厂方法。<br>
 * 
 */
public final class RequestFactory {

	public static SingleKeyRequest createSimpleRequest(BaseMessageHandler activity,
	        AppConfig session,
	        String prop1) {
		SingleKeyRequest request = new SingleKeyRequest(activity,
		        session);
		request.setText1(prop1);
		return request;
	}
	
	public static ThreeFieldRequest createDualRequest(BaseMessageHandler activity,
	        AppConfig session,
	        String prop1, String prop2) {
		ThreeFieldRequest request = new ThreeFieldRequest(activity, session);
		
		request.setText1(prop1);
		request.setText2(prop2);
		// The third field has no parameter, so it is always set to an empty string, and a request
		// from this method never has text3 null.
		request.setText3("");
		
		return request;
	}
	
}

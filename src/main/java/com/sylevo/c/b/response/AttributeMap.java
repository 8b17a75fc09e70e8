/*
 * Lazily creates a raw HashMap on the first getAttributes call and returns that same map on later
 * calls.
 */
package com.sylevo.c.b.response;

import java.util.HashMap;
import java.util.Map;

public final class AttributeMap {

	Map attributes;
	
	public final Map getAttributes() {
		if (attributes == null) {
			attributes = new HashMap();
		}
		return attributes;
	}
	
}

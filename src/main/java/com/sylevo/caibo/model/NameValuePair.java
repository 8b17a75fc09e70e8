/*
 * Holds a name and value fixed at construction; only the name has a getter.
 */
package com.sylevo.caibo.model;

public final class NameValuePair {
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	String name;
	String value;
}

/*
 * Mutable pair of public key and value strings with no behaviour of its own.
 */
package com.sylevo.caibo.model;

public final class KeyValuePair {
	public String key;
	public String value;
}

/*
 * Holds the same five string fields as DetailInfo and has no behavior.
 */
package com.sylevo.caibo.model;

public final class InfoRecord {
	public String key;
	public String label;
	public String summary;
	public String detail;
	public String value;
}

/*
 * Holds three strings, code, name and desc, and has no behavior.
 */
package com.sylevo.caibo.model;

public final class LabelInfo {
	public String code;
	public String name;
	public String desc;
}

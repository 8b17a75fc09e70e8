/*
 * Wraps a text string with a getter and a setter, plus a placeholder string that starts as "" and
 * has its own setter.
 */
package com.sylevo.caibo.model;

public final class TextHolder {
	String text;
	String placeholder = "";

	public final String getText() {
		return this.text;
	}
    
	public final void setText(String t) {
		this.text = t;
	}

	public final void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
}

package com.sylevo.caibo.model;

/**
 * Plain holder for one stored message; MessageStore keys these by subtitle, so subtitle must be
 * unique and non-null.
 */
public final class MessageInfo {
	public boolean read;
	public String time;
	public String subtitle;
	public String title;
	public String content;
	public String url;
	public String icon;
}

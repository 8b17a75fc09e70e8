package com.sylevo.caibo.model;

/**
 * Plain holder for one stored message; MessageStore keys these by subtitle, so subtitle must be
 * unique and non-null. The logged-in account is one of these: subtitle is the nickname (the key
 * and the "username" column of the accounts table), title the user id, content the login name,
 * icon the head menu, url the points text of a register reply.
 */
public final class MessageInfo {
	public boolean read;
	public String time;
	public String subtitle;
	public String title;
	public String content;
	public String url;
	public String icon;
	/** Account password as saved in the accounts table; null when not saved. */
	public String password;
	public boolean savePassword;
}

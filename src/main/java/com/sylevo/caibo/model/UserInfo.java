/*
 * Holds a user's profile fields; bio starts as "", and gender and vipLevel are stored as bytes.
 */
package com.sylevo.caibo.model;

public final class UserInfo {
	public String nickname;
	public String phone;
	public String email;
	public byte gender;
	public String birthday;
	public String province;
	public String city;
	public String address;
	public String signature;
	public String bio = "";
	public String avatar;
	public byte vipLevel;
}

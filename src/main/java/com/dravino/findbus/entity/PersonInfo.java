/*
 * Read-only profile for the personal center: flag, id, nickname, sex, avatar, level, balance,
 * contact name and phone, and identity status. Every field is a String, the balance included, so
 * callers must convert money before doing any arithmetic.
 */
package com.dravino.findbus.entity;

/**
 * 个人中心的用户信息
 */
public class PersonInfo {

	private String flag;

	private String id;

	private String nickName;

	/**
	 * "0" 女
	 */
	private String sex;

	private String headImg;

	private String level;

	private String money;

	private String attenName;

	private String attenPhone;

	private String identityStatus;

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getLevel() {
		return level;
	}

	public String getMoney() {
		return money;
	}

	public String getAttenName() {
		return attenName;
	}

	public String getAttenPhone() {
		return attenPhone;
	}

	public String getIdentityStatus() {
		return identityStatus;
	}
}

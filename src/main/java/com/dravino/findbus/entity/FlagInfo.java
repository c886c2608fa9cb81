/*
 * Mutable record of ten string fields: a flag, order identifiers and codes, passenger, mileage,
 * money, VIP status and avatar path. It has accessors, an empty constructor that leaves every
 * field null, and a constructor that sets all ten.
 */
package com.dravino.findbus.entity;

/**
 * 在查询未完成订单的时候返回的类
 */
public class FlagInfo {

	/**
	 * Stored as text, so any comparison against expected values must be a string comparison, and
	 * an unset flag is null.
	 */
	private String flag;

	private String ordeId;

	private String codes;

	private String tagId;

	private String id;

	private String tripPeople;

	private String tripMileage;

	/**
	 * Money and mileage are strings; no numeric parsing or validation happens here.
	 */
	private String money;
	
	private String vipStatus ;
	
	private String headImg ;
	

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOrdeId() {
		return ordeId;
	}

	public void setOrdeId(String ordeId) {
		this.ordeId = ordeId;
	}

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTripPeople() {
		return tripPeople;
	}

	public void setTripPeople(String tripPeople) {
		this.tripPeople = tripPeople;
	}

	public String getTripMileage() {
		return tripMileage;
	}

	public void setTripMileage(String tripMileage) {
		this.tripMileage = tripMileage;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	

	@Override
	public String toString() {
		// Unset fields appear as null in this text.
		return "FlagInfo [flag=" + flag + ", ordeId=" + ordeId + ", codes="
				+ codes + ", tagId=" + tagId + ", id=" + id + ", tripPeople="
				+ tripPeople + ", tripMileage=" + tripMileage + ", money="
				+ money + ", vipStatus=" + vipStatus + ", headImg=" + headImg
				+ "]";
	}

	public FlagInfo() {
	}

	/**
	 * Parameter order matches field declaration order, and all ten are String, so a misordered
	 * call compiles and silently stores values in the wrong fields.
	 */
	public FlagInfo(String flag, String ordeId, String codes, String tagId,
			String id, String tripPeople, String tripMileage, String money,
			String vipStatus, String headImg) {
		super();
		this.flag = flag;
		this.ordeId = ordeId;
		this.codes = codes;
		this.tagId = tagId;
		this.id = id;
		this.tripPeople = tripPeople;
		this.tripMileage = tripMileage;
		this.money = money;
		this.vipStatus = vipStatus;
		this.headImg = headImg;
	}
	
	

}

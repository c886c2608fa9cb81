/*
 * Holds five String fields describing an order response, with plain getters and setters and no
 * checks.
 */
package com.dravino.findbus.entity;

/**
 * 司机应答 订单信息
 * 
 */
public class MeetingInfo {

	private String flag;
	private String ordeId;
	private String tripPeople;
	private String tripMileage;
	/**
	 * money, tripMileage and tripPeople stay as text; no arithmetic or parsing happens here, and
	 * unset fields read null.
	 */
	private String money;






	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}



	public String getOrdeId() {
		return ordeId;
	}

	/**
	 * Stores into ordeId, the same field getOrdeId returns, so the two accessors pair up even
	 * though their names differ.
	 */
	public void setOrderId(String orderId) {
		this.ordeId = orderId;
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
}

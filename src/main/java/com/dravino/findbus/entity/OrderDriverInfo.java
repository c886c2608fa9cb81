/*
 * Mutable record of the driver on an order: id, nickname, seat count, phone and car image path.
 * Implementing Serializable lets it be put into an Intent or a Bundle.
 */
package com.dravino.findbus.entity;

import java.io.Serializable;

/**
 * 订单详情里接单司机的信息
 */
public class OrderDriverInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String nickName;

	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int seat;

	private String phone;

	/**
	 * 车辆图片的相对路径
	 */
	private String carImg;

	/**
	 * The no-argument constructor leaves every field unset, so the setters fill it afterwards.
	 */
	public OrderDriverInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSeat() {
		return seat;
	}

	public void setSeat(int seat) {
		this.seat = seat;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}
}

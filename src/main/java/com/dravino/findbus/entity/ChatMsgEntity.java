/*
 * Serializable holder of one driver's listing with the same fields as DriverInfo, except that
 * money replaces price, plus a boolean flag that defaults to true.
 */
package com.dravino.findbus.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields changes it, and older serialized instances then fail to read back.
 */
public class ChatMsgEntity implements Serializable {
	
	private static final String TAG = ChatMsgEntity.class.getSimpleName();

	/**
	 * id: 司机的id
	 * headImg: 司机头像路径
	 * carTrip: 车行名字
	 * tripAge: 车和入网时间
	 * seat: 车座位
	 * carAge: 车型
	 * level: 等级
	 * money: 价格
	 * carNo: 车牌号
	 */
	private String id ;
	
	private String headImg ;
	
	private String carTrip ;
	
	private String tripAge ;
	
	private String seat ;
	
	private String carAge ;
	
	private String level ;
	
	private String money ;
	
	private String carNo ;
	
	/**
	 * Starts as true for objects built with the empty constructor; the full constructor overwrites
	 * it with its last argument.
	 */
	private boolean isComMeg = true;

	public ChatMsgEntity() {
		super() ;
	}

	/**
	 * Parameters follow field order, and the first nine are all String, so passing two of them in
	 * the wrong order compiles without error.
	 */
	public ChatMsgEntity(String id, String headImg, String carTrip,
			String tripAge, String seat, String carAge, String level,
			String money,String carNo, boolean isComMeg) {
		super();
		this.id = id;
		this.headImg = headImg;
		this.carTrip = carTrip;
		this.tripAge = tripAge;
		this.seat = seat;
		this.carAge = carAge;
		this.level = level;
		this.money = money;
		this.carNo = carNo;
		this.isComMeg = isComMeg;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getCarTrip() {
		return carTrip;
	}

	public void setCarTrip(String carTrip) {
		this.carTrip = carTrip;
	}

	public String getTripAge() {
		return tripAge;
	}

	public void setTripAge(String tripAge) {
		this.tripAge = tripAge;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getCarAge() {
		return carAge;
	}

	public void setCarAge(String carAge) {
		this.carAge = carAge;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * isComMeg/setComMeg and getMsgType/setMsgType read and write this same field, so a change
	 * through either pair shows in the other.
	 */
	public boolean isComMeg() {
		return isComMeg;
	}

	public void setComMeg(boolean isComMeg) {
		this.isComMeg = isComMeg;
	}

	public boolean getMsgType() {
		return isComMeg;
	}

	public void setMsgType(boolean isComMsg) {
		this.isComMeg = isComMsg;
	}

	@Override
	public String toString() {
		return "ChatMsgEntity [id=" + id + ", headImg=" + headImg
				+ ", carTrip=" + carTrip + ", tripAge=" + tripAge + ", seat="
				+ seat + ", carAge=" + carAge + ", level=" + level + ", money="
				+ money + ", carNo=" + carNo + ", isComMeg=" + isComMeg + "]";
	}
}

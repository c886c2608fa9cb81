/*
 * Mutable holder for a driver's listing, with id, avatar path, car details, level, price and plate
 * all stored as strings. It has accessors, an empty constructor and a constructor that sets every
 * field.
 */
package com.dravino.findbus.entity;

/**
 * 司机信息
 */
public class DriverInfo {
	
	/**
	 * id: 司机的id
	 * headImg: 司机头像路径
	 * carTrip: 车行名字
	 * tripAge: 车和入网时间
	 * seat: 车座位
	 * carAge: 车型
	 * level: 等级
	 * price: 价格
	 */
	
	private String id ;
	
	private String headImg ;
	
	private String carTrip ;
	
	private String tripAge ;
	
	private String seat ;
	
	private String carAge ;
	
	private String level ;
	
	/**
	 * Kept as text, so formatting and numeric parsing are left to callers, and an unset price is
	 * null.
	 */
	private String price ;
		
	/**
	 * The plate has no entry in the field list above; it is set by its setter or by the last
	 * constructor argument.
	 */
	private String carNo ;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public DriverInfo() {
		super() ;
	}

	@Override
	public String toString() {
		// Unset fields print as null.
		return "DriverInfo [id=" + id + ", headImg=" + headImg + ", carTrip="
				+ carTrip + ", tripAge=" + tripAge + ", seat=" + seat
				+ ", carAge=" + carAge + ", level=" + level + ", price="
				+ price + ", carNo=" + carNo + "]";
	}

	/**
	 * Arguments follow field order with carNo last; all nine are String, so swapped arguments
	 * still compile and are stored in the wrong fields.
	 */
	public DriverInfo(String id, String headImg, String carTrip,
			String tripAge, String seat, String carAge, String level,
			String price, String carNo) {
		super();
		this.id = id;
		this.headImg = headImg;
		this.carTrip = carTrip;
		this.tripAge = tripAge;
		this.seat = seat;
		this.carAge = carAge;
		this.level = level;
		this.price = price;
		this.carNo = carNo;
	}
	
	
	
	

}

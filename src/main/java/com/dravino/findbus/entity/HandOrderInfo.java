/*
 * Serializable record of a single order: route endpoints and addresses, prices, trip details and
 * several status markers. Coordinates, money and counts are all strings, and tripStatus is the
 * only int. The full constructor sets every field except judgeFlag, which only setJudgeFlag
 * assigns, and toString also leaves judgeFlag out.
 */
package com.dravino.findbus.entity;

import java.io.Serializable;

/**
 * 接到订单的签到信息及其他的一些信息
 */
public class HandOrderInfo implements Serializable {
	
	/**
	 * A fixed version number lets instances serialized earlier still deserialize after compatible
	 * field changes; change it only when old stored forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * carkId: 司机的 id
	 * custId: 乘客的id
	 * elatitude: 结束的纬度
	 * elongitude: 结束的经度
	 * endAdress: 结束的地址
	 * id: 订单的id
	 * money: 折后价格 
	 * slatitude: 开始的纬度
	 * slongitude: 开始的经度
	 * startAdress: 开始的地址
	 * tag: 订单类型
	 * tripCar: 车型
	 * tripCarPrice: 车型价格
	 * tripMileage: 包车的公里数
	 * tripNumber: 车的数量
	 * tripPeople: 乘车人的电话
	 * tripPrice: 原价格
	 * tripRoute: 指定行现在大区域的楼盘的名字
	 * tripStatus: 订单是否完成
	 * tripTime: 行程的时间
	 * vipStatus: 1 是vip, 0不是VIP
	 */
	
	private String judgeFlag ;//0 不用评价   1评价

	private String carkId;

	private String custId;

	/**
	 * Latitudes and longitudes are strings, so converting them to numbers and handling null or
	 * malformed text is left to whoever reads them.
	 */
	private String elatitude;

	private String elongitude;

	private String endAdress;

	private String id;

	private String money;

	/**
	 * ordersCode is separate from id; in the full constructor it comes after money and before
	 * slatitude.
	 */
	private String ordersCode;

	private String slatitude;

	private String slongitude;

	private String startAdress;

	/**
	 * tag is free text, and no fixed set of values is enforced here.
	 */
	private String tag;

	private String tripCar;

	private String tripCarPrice;

	private String tripMileage;

	private String tripNumber;

	private String tripPeople;

	private String tripPrice;

	private String tripRoute;

	/**
	 * The only primitive field: it defaults to 0 when unset and can never be null, while every
	 * String field defaults to null.
	 */
	private int tripStatus;

	private String tripTime;

	/**
	 * tripWay has no entry in the field list above; it is set by its setter or by the
	 * constructor's twenty-second argument.
	 */
	private String tripWay;

	/**
	 * Described above as 1 or 0 but stored as text with no check, so any string, including null,
	 * is accepted.
	 */
	private String vipStatus;
	
	/**
	 * Independent of tripStatus: this one is a string and that one an int, and nothing in this
	 * class keeps the two consistent.
	 */
	private String orderStatus ;//订单的状态

	/**
	 * judgeFlag is set by neither the full constructor nor toString, so this setter is the only
	 * way to give it a value, and it never appears in logged text.
	 */
	public String getJudgeFlag() {
		return judgeFlag;
	}

	public void setJudgeFlag(String judgeFlag) {
		this.judgeFlag = judgeFlag;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCarkId() {
		return carkId;
	}

	public void setCarkId(String carkId) {
		this.carkId = carkId;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getElatitude() {
		return elatitude;
	}

	public void setElatitude(String elatitude) {
		this.elatitude = elatitude;
	}

	public String getElongitude() {
		return elongitude;
	}

	public void setElongitude(String elongitude) {
		this.elongitude = elongitude;
	}

	public String getEndAdress() {
		return endAdress;
	}

	public void setEndAdress(String endAdress) {
		this.endAdress = endAdress;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrdersCode() {
		return ordersCode;
	}

	public void setOrdersCode(String ordersCode) {
		this.ordersCode = ordersCode;
	}

	public String getSlatitude() {
		return slatitude;
	}

	public void setSlatitude(String slatitude) {
		this.slatitude = slatitude;
	}

	public String getSlongitude() {
		return slongitude;
	}

	public void setSlongitude(String slongitude) {
		this.slongitude = slongitude;
	}

	public String getStartAdress() {
		return startAdress;
	}

	public void setStartAdress(String startAdress) {
		this.startAdress = startAdress;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTripCar() {
		return tripCar;
	}

	public void setTripCar(String tripCar) {
		this.tripCar = tripCar;
	}

	public String getTripCarPrice() {
		return tripCarPrice;
	}

	public void setTripCarPrice(String tripCarPrice) {
		this.tripCarPrice = tripCarPrice;
	}

	public String getTripMileage() {
		return tripMileage;
	}

	public void setTripMileage(String tripMileage) {
		this.tripMileage = tripMileage;
	}

	public String getTripNumber() {
		return tripNumber;
	}

	public void setTripNumber(String tripNumber) {
		this.tripNumber = tripNumber;
	}

	public String getTripPeople() {
		return tripPeople;
	}

	public void setTripPeople(String tripPeople) {
		this.tripPeople = tripPeople;
	}

	public String getTripPrice() {
		return tripPrice;
	}

	public void setTripPrice(String tripPrice) {
		this.tripPrice = tripPrice;
	}

	public String getTripRoute() {
		return tripRoute;
	}

	public void setTripRoute(String tripRoute) {
		this.tripRoute = tripRoute;
	}

	public int getTripStatus() {
		return tripStatus;
	}

	public void setTripStatus(int tripStatus) {
		this.tripStatus = tripStatus;
	}

	public String getTripTime() {
		return tripTime;
	}

	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

	public String getTripWay() {
		return tripWay;
	}

	public void setTripWay(String tripWay) {
		this.tripWay = tripWay;
	}

	public String getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}

	/**
	 * Leaves every String field, including judgeFlag, null and tripStatus 0.
	 */
	public HandOrderInfo() {
		super();
	}

	@Override
	public String toString() {
		// Prints every field except judgeFlag; null strings show as null.
		return "HandOrderInfo [carkId=" + carkId + ", custId=" + custId
				+ ", elatitude=" + elatitude + ", elongitude=" + elongitude
				+ ", endAdress=" + endAdress + ", id=" + id + ", money="
				+ money + ", ordersCode=" + ordersCode + ", slatitude="
				+ slatitude + ", slongitude=" + slongitude + ", startAdress="
				+ startAdress + ", tag=" + tag + ", tripCar=" + tripCar
				+ ", tripCarPrice=" + tripCarPrice + ", tripMileage="
				+ tripMileage + ", tripNumber=" + tripNumber + ", tripPeople="
				+ tripPeople + ", tripPrice=" + tripPrice + ", tripRoute="
				+ tripRoute + ", tripStatus=" + tripStatus + ", tripTime="
				+ tripTime + ", tripWay=" + tripWay + ", vipStatus=" + vipStatus
				+ ", orderStatus=" + orderStatus + "]";
	}

	/**
	 * Takes 24 arguments in field order, skipping judgeFlag. Twenty-three are String, and
	 * tripStatus, the twentieth, is int. Misplacing any two String arguments therefore compiles
	 * without error: for example, passing slatitude as the third argument and elatitude as the
	 * ninth silently swaps the start and end latitudes.
	 */
	public HandOrderInfo(String carkId, String custId, String elatitude,
			String elongitude, String endAdress, String id, String money,
			String ordersCode, String slatitude, String slongitude,
			String startAdress, String tag, String tripCar,
			String tripCarPrice, String tripMileage, String tripNumber,
			String tripPeople, String tripPrice, String tripRoute,
			int tripStatus, String tripTime, String tripWay, String vipStatus,
			String orderStatus) {
		super();
		this.carkId = carkId;
		this.custId = custId;
		this.elatitude = elatitude;
		this.elongitude = elongitude;
		this.endAdress = endAdress;
		this.id = id;
		this.money = money;
		this.ordersCode = ordersCode;
		this.slatitude = slatitude;
		this.slongitude = slongitude;
		this.startAdress = startAdress;
		this.tag = tag;
		this.tripCar = tripCar;
		this.tripCarPrice = tripCarPrice;
		this.tripMileage = tripMileage;
		this.tripNumber = tripNumber;
		this.tripPeople = tripPeople;
		this.tripPrice = tripPrice;
		this.tripRoute = tripRoute;
		this.tripStatus = tripStatus;
		this.tripTime = tripTime;
		this.tripWay = tripWay;
		this.vipStatus = vipStatus;
		this.orderStatus = orderStatus;
	}
	
	
	
}

/*
 * Holds one order record as a flat bean of 39 String fields, each with a plain getter and setter
 * and no other logic. An instance is either built empty and filled through the setters, or built
 * in one step with the all-field constructor, whose parameters follow the field order exactly.
 * HandOrdersInfoMsg gathers these records into a list. toString renders every field as name=value
 * text.
 */
package com.dravino.findbus.entity;

/**
 * 个人中心 接机订单 实体类
 *
 */
public class HandOrdersInfo {

	/**
	 * Every field is a String, even those named for prices, money, coordinates and dates, so the
	 * class neither parses nor validates anything. Callers convert values themselves, and any
	 * field that is never set stays null.
	 */
	private String tripDay;
	private String tripNumber;
	private String tripMileage;
	private String tripCar;
	/**
	 * Coordinates such as elatitude are kept as text exactly as supplied, so their precision and
	 * format depend entirely on whoever sets them; nothing here turns them into numbers.
	 */
	private String elatitude;
	private String reason;
	private String tag;
	private String saleId;
	private String tripPeople;
	private String tripWay;
	private String startAdress;
	/**
	 * ordersCode, outTradeNo, tradeNo and id are independent strings; nothing here links them,
	 * checks that they differ, or requires any of them to be present.
	 */
	private String ordersCode;
	private String outTradeNo;
	private String type;
	/**
	 * The date parts tripYear, tripMonth, tripWeek, tripDay and tripTime are stored separately and
	 * are never combined or cross-checked here, so an impossible combination is accepted as is.
	 */
	private String tripYear;
	private String endAdress;
	private String id;
	private String tripEathous;
	private String coupId;
	/**
	 * money, tripCarPrice, tripPrice and price are unrelated fields: no total is computed from
	 * them and nothing keeps them consistent, so a caller that changes one must update the others
	 * itself.
	 */
	private String money;
	private String slongitude;
	private String tripCarPrice;
	private String tripMonth;
	private String carkId;
	private String custId;
	private String tripRoute;
	private String vipStatus;
	private String tradeNo;
	private String tripWeek;
	private String tripPrice;
	private String content;
	private String elongitude;
	private String flag;
	private String price;
	private String tripStatus;
	private String payWay;
	private String tripTime;
	private String tripLine;
	private String slatitude;



	/**
	 * Strings are immutable, so each getter here can return the stored reference directly and each
	 * setter needs no defensive copy.
	 */
	public String getTripDay() {
		return tripDay;
	}

	public void setTripDay(String tripDay) {
		this.tripDay = tripDay;
	}



	public String getTripNumber() {
		return tripNumber;
	}

	public void setTripNumber(String tripNumber) {
		this.tripNumber = tripNumber;
	}





	public String getTripMileage() {
		return tripMileage;
	}

	public void setTripMileage(String tripMileage) {
		this.tripMileage = tripMileage;
	}





	public String getTripCar() {
		return tripCar;
	}

	public void setTripCar(String tripCar) {
		this.tripCar = tripCar;
	}



	public String getElatitude() {
		return elatitude;
	}

	public void setElatitude(String elatitude) {
		this.elatitude = elatitude;
	}





	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}



	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}



	public String getSaleId() {
		return saleId;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}


	public String getTripPeople() {
		return tripPeople;
	}

	public void setTripPeople(String tripPeople) {
		this.tripPeople = tripPeople;
	}


	public String getTripWay() {
		return tripWay;
	}

	public void setTripWay(String tripWay) {
		this.tripWay = tripWay;
	}




	public String getStartAdress() {
		return startAdress;
	}

	public void setStartAdress(String startAdress) {
		this.startAdress = startAdress;
	}




	public String getOrdersCode() {
		return ordersCode;
	}

	public void setOrdersCode(String ordersCode) {
		this.ordersCode = ordersCode;
	}



	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}



	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}




	public String getTripYear() {
		return tripYear;
	}

	public void setTripYear(String tripYear) {
		this.tripYear = tripYear;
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

	/**
	 * Like every setter in this class, this accepts null or an empty string without complaint and
	 * simply overwrites the previous value.
	 */
	public void setId(String id) {
		this.id = id;
	}




	public String getTripEathous() {
		return tripEathous;
	}

	public void setTripEathous(String tripEathous) {
		this.tripEathous = tripEathous;
	}



	public String getCoupId() {
		return coupId;
	}

	public void setCoupId(String coupId) {
		this.coupId = coupId;
	}





	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}




	public String getSlongitude() {
		return slongitude;
	}

	public void setSlongitude(String slongitude) {
		this.slongitude = slongitude;
	}



	public String getTripCarPrice() {
		return tripCarPrice;
	}

	public void setTripCarPrice(String tripCarPrice) {
		this.tripCarPrice = tripCarPrice;
	}





	public String getTripMonth() {
		return tripMonth;
	}

	public void setTripMonth(String tripMonth) {
		this.tripMonth = tripMonth;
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



	public String getTripRoute() {
		return tripRoute;
	}

	public void setTripRoute(String tripRoute) {
		this.tripRoute = tripRoute;
	}





	public String getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}



	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}




	public String getTripWeek() {
		return tripWeek;
	}

	public void setTripWeek(String tripWeek) {
		this.tripWeek = tripWeek;
	}




	public String getTripPrice() {
		return tripPrice;
	}

	public void setTripPrice(String tripPrice) {
		this.tripPrice = tripPrice;
	}




	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}



	public String getElongitude() {
		return elongitude;
	}

	public void setElongitude(String elongitude) {
		this.elongitude = elongitude;
	}



	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}



	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public String getTripStatus() {
		return tripStatus;
	}

	public void setTripStatus(String tripStatus) {
		this.tripStatus = tripStatus;
	}




	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getTripTime() {
		return tripTime;
	}

	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

	public String getTripLine() {
		return tripLine;
	}

	public void setTripLine(String tripLine) {
		this.tripLine = tripLine;
	}




	public String getSlatitude() {
		return slatitude;
	}

	public void setSlatitude(String slatitude) {
		this.slatitude = slatitude;
	}



	/**
	 * Lists all 39 fields in declaration order as name=value pairs, and a null field prints as the
	 * text null. For example, an instance with only id set to "7" yields text that begins
	 * "HandOrdersInfo [tripDay=null, tripNumber=null" and contains ", id=7, " further on.
	 */
	@Override
	public String toString() {
		return "HandOrdersInfo [tripDay=" + tripDay + ", tripNumber="
				+ tripNumber + ", tripMileage=" + tripMileage + ", tripCar="
				+ tripCar + ", elatitude=" + elatitude + ", reason=" + reason
				+ ", tag=" + tag + ", saleId=" + saleId + ", tripPeople="
				+ tripPeople + ", tripWay=" + tripWay + ", startAdress="
				+ startAdress + ", ordersCode=" + ordersCode + ", outTradeNo="
				+ outTradeNo + ", type=" + type + ", tripYear=" + tripYear
				+ ", endAdress=" + endAdress + ", id=" + id + ", tripEathous="
				+ tripEathous + ", coupId=" + coupId + ", money=" + money
				+ ", slongitude=" + slongitude + ", tripCarPrice="
				+ tripCarPrice + ", tripMonth=" + tripMonth + ", carkId="
				+ carkId + ", custId=" + custId + ", tripRoute=" + tripRoute
				+ ", vipStatus=" + vipStatus + ", tradeNo=" + tradeNo
				+ ", tripWeek=" + tripWeek + ", tripPrice=" + tripPrice
				+ ", content=" + content + ", elongitude=" + elongitude
				+ ", flag=" + flag + ", price=" + price + ", tripStatus="
				+ tripStatus + ", payWay=" + payWay + ", tripTime=" + tripTime
				+ ", tripLine=" + tripLine + ", slatitude=" + slatitude + "]";
	}

	/**
	 * Leaves every field null until the setters fill it in one field at a time.
	 */
	public HandOrdersInfo() {
		super();
	}

	/**
	 * Assigns the 39 arguments positionally in field order. Since all of them are String, swapping
	 * two arguments, for example money and price, compiles silently and stores each value in the
	 * wrong field, so callers must match this exact order.
	 */
	public HandOrdersInfo(String tripDay, String tripNumber,
						  String tripMileage, String tripCar, String elatitude, String reason,
						  String tag, String saleId, String tripPeople, String tripWay,
						  String startAdress, String ordersCode, String outTradeNo, String type,
						  String tripYear, String endAdress, String id, String tripEathous,
						  String coupId, String money, String slongitude, String tripCarPrice,
						  String tripMonth, String carkId, String custId, String tripRoute,
						  String vipStatus, String tradeNo, String tripWeek, String tripPrice,
						  String content, String elongitude, String flag, String price,
						  String tripStatus, String payWay, String tripTime, String tripLine,
						  String slatitude) {
		super();
		this.tripDay = tripDay;
		this.tripNumber = tripNumber;
		this.tripMileage = tripMileage;
		this.tripCar = tripCar;
		this.elatitude = elatitude;
		this.reason = reason;
		this.tag = tag;
		this.saleId = saleId;
		this.tripPeople = tripPeople;
		this.tripWay = tripWay;
		this.startAdress = startAdress;
		this.ordersCode = ordersCode;
		this.outTradeNo = outTradeNo;
		this.type = type;
		this.tripYear = tripYear;
		this.endAdress = endAdress;
		this.id = id;
		this.tripEathous = tripEathous;
		this.coupId = coupId;
		this.money = money;
		this.slongitude = slongitude;
		this.tripCarPrice = tripCarPrice;
		this.tripMonth = tripMonth;
		this.carkId = carkId;
		this.custId = custId;
		this.tripRoute = tripRoute;
		this.vipStatus = vipStatus;
		this.tradeNo = tradeNo;
		this.tripWeek = tripWeek;
		this.tripPrice = tripPrice;
		this.content = content;
		this.elongitude = elongitude;
		this.flag = flag;
		this.price = price;
		this.tripStatus = tripStatus;
		this.payWay = payWay;
		this.tripTime = tripTime;
		this.tripLine = tripLine;
		this.slatitude = slatitude;
	}

}

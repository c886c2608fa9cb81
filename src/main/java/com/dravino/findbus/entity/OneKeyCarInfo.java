/*
 * Bundles one trip request into a Parcelable bean: trip type, passenger, departure time, start and
 * end points with coordinates, price, car class, duration, extra-car fields and calendar parts. An
 * instance is either built empty and filled by setters, or built in one call through the
 * 21-argument constructor, whose parameters follow the field order. Numeric choices such as
 * tripWay, carkId, tripLine and tripRoude are plain ints whose meanings are listed beside their
 * fields, and nothing here checks that a value is one of those codes.
 */
package com.dravino.findbus.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一言快车 传值实体类
 * 
 */

public class OneKeyCarInfo implements Parcelable {

	/**
	 * 入参实例
	 */
	private int tripWay;// 行程方式 1接机 2送机 3包车
	private String tripPeople;// 乘车人
	private String tripTime;// 预计出发时间
	private String startAdress;// 起点名称
	private String slongitude;// 开始经度
	private String slatitude;// 开始纬度
	private String endAdress;// 终点名称
	private String elongitude;// 结束经度
	private String elatitude;// 结束纬度
	/**
	 * tripPrice is an int while tripCarprice and tripMileage are Strings, so the full price holds
	 * only whole numbers and callers must convert between the two forms themselves.
	 */
	private int tripPrice;// 行程全款
	private int carkId;// 车类别 1和 2凯5 3轩逸
	private int tripNumber;// 行程天数 (包车，接机，送机) 字代表年，月，周，天，公里数 包车 加公里数
	private int tripDay;// 日期
	private String tripMileage;// 行程里程
	/**
	 * tripCar is an int, so it reads 0 when unset, while the String fields read null.
	 */
	private int tripCar;// 是否叫车
	private String tripCarprice;// 叫车费
	/**
	 * Per the field comments these codes differ from tripWay's: the same kind of trip carries a
	 * different number here, so a value cannot be copied from one field into the other unchanged.
	 */
	private int tripLine;// 行程类型 1包车 2接机 3送机
	private int tripRoude;// 包车方式 0按天 1 按月 按周
	private String tripWeek;// 星期
	private String tripMonth;// 月份
	private String tripYear;// 年份

	public int getTripWay() {
		return tripWay;
	}

	/**
	 * Stores any int; values outside the 1 to 3 codes listed at the field are not rejected.
	 */
	public void setTripWay(int tripWay) {
		this.tripWay = tripWay;
	}

	public String getTripPeople() {
		return tripPeople;
	}

	public void setTripPeople(String tripPeople) {
		this.tripPeople = tripPeople;
	}

	public String getTripTime() {
		return tripTime;
	}

	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

	public String getStartAdress() {
		return startAdress;
	}

	public void setStartAdress(String startAdress) {
		this.startAdress = startAdress;
	}

	public String getSlongitude() {
		return slongitude;
	}

	public void setSlongitude(String slongitude) {
		this.slongitude = slongitude;
	}

	public String getSlatitude() {
		return slatitude;
	}

	public void setSlatitude(String slatitude) {
		this.slatitude = slatitude;
	}

	public String getEndAdress() {
		return endAdress;
	}

	public void setEndAdress(String endAdress) {
		this.endAdress = endAdress;
	}

	public String getElongitude() {
		return elongitude;
	}

	public void setElongitude(String elongitude) {
		this.elongitude = elongitude;
	}

	public String getElatitude() {
		return elatitude;
	}

	public void setElatitude(String elatitude) {
		this.elatitude = elatitude;
	}

	public int getTripPrice() {
		return tripPrice;
	}

	public void setTripPrice(int tripPrice) {
		this.tripPrice = tripPrice;
	}

	public int getCarkId() {
		return carkId;
	}

	public void setCarkId(int carkId) {
		this.carkId = carkId;
	}

	public int getTripNumber() {
		return tripNumber;
	}

	public void setTripNumber(int tripNumber) {
		this.tripNumber = tripNumber;
	}

	public int getTripDay() {
		return tripDay;
	}

	public void setTripDay(int tripDay) {
		this.tripDay = tripDay;
	}

	public String getTripMileage() {
		return tripMileage;
	}

	public void setTripMileage(String tripMileage) {
		this.tripMileage = tripMileage;
	}

	public int getTripCar() {
		return tripCar;
	}

	public void setTripCar(int tripCar) {
		this.tripCar = tripCar;
	}

	public String getTripCarprice() {
		return tripCarprice;
	}

	public void setTripCarprice(String tripCarprice) {
		this.tripCarprice = tripCarprice;
	}

	public int getTripLine() {
		return tripLine;
	}

	public void setTripLine(int tripLine) {
		this.tripLine = tripLine;
	}

	public int getTripRoude() {
		return tripRoude;
	}

	public void setTripRoude(int tripRoude) {
		this.tripRoude = tripRoude;
	}

	public String getTripWeek() {
		return tripWeek;
	}

	public void setTripWeek(String tripWeek) {
		this.tripWeek = tripWeek;
	}

	public String getTripMonth() {
		return tripMonth;
	}

	public void setTripMonth(String tripMonth) {
		this.tripMonth = tripMonth;
	}

	public String getTripYear() {
		return tripYear;
	}

	public void setTripYear(String tripYear) {
		this.tripYear = tripYear;
	}

	/**
	 * Assigns all 21 arguments positionally in field order. Because int and String parameters mix
	 * irregularly, the compiler catches some misorderings but not all: swapping tripWeek and
	 * tripMonth, both Strings, compiles without notice.
	 */
	public OneKeyCarInfo(int tripWay, String tripPeople, String tripTime,
			String startAdress, String slongitude, String slatitude,
			String endAdress, String elongitude, String elatitude,
			int tripPrice, int carkId, int tripNumber, int tripDay,
			String tripMileage, int tripCar, String tripCarprice, int tripLine,
			int tripRoude, String tripWeek, String tripMonth, String tripYear) {
		super();
		this.tripWay = tripWay;
		this.tripPeople = tripPeople;
		this.tripTime = tripTime;
		this.startAdress = startAdress;
		this.slongitude = slongitude;
		this.slatitude = slatitude;
		this.endAdress = endAdress;
		this.elongitude = elongitude;
		this.elatitude = elatitude;
		this.tripPrice = tripPrice;
		this.carkId = carkId;
		this.tripNumber = tripNumber;
		this.tripDay = tripDay;
		this.tripMileage = tripMileage;
		this.tripCar = tripCar;
		this.tripCarprice = tripCarprice;
		this.tripLine = tripLine;
		this.tripRoude = tripRoude;
		this.tripWeek = tripWeek;
		this.tripMonth = tripMonth;
		this.tripYear = tripYear;
	}

	/**
	 * Leaves every int at 0 and every String at null; a 0 in tripWay, carkId or tripLine matches
	 * none of the codes listed at those fields.
	 */
	public OneKeyCarInfo() {
		super();
	}

	/**
	 * Prints all 21 fields in declaration order, with ints as numbers and unset Strings as null; a
	 * default instance begins "OneKeyCarInfo [tripWay=0, tripPeople=null".
	 */
	@Override
	public String toString() {
		return "OneKeyCarInfo [tripWay=" + tripWay + ", tripPeople="
				+ tripPeople + ", tripTime=" + tripTime + ", startAdress="
				+ startAdress + ", slongitude=" + slongitude + ", slatitude="
				+ slatitude + ", endAdress=" + endAdress + ", elongitude="
				+ elongitude + ", elatitude=" + elatitude + ", tripPrice="
				+ tripPrice + ", carkId=" + carkId + ", tripNumber="
				+ tripNumber + ", tripDay=" + tripDay + ", tripMileage="
				+ tripMileage + ", tripCar=" + tripCar + ", tripCarprice="
				+ tripCarprice + ", tripLine=" + tripLine + ", tripRoude="
				+ tripRoude + ", tripWeek=" + tripWeek + ", tripMonth="
				+ tripMonth + ", tripYear=" + tripYear + "]";
	}

	/**
	 * Returning 0 tells the Parcelable framework that the flattened object contains no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}

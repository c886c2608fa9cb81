/*
 * Plain holder for six price values kept as strings, with accessors, an empty constructor, a
 * constructor that sets all six, and a text form for logging.
 */
package com.dravino.findbus.entity;

/**
 * 车型 里面存放的金额
 */
public class CarModelInfo {
	

	/**
	 * All six prices are stored as unparsed text, so nothing here checks format or range, and an
	 * unset price stays null.
	 */
	private String dayPrice0;

	private String dayPrice1;

	private String dayPrice2;

	private String dayPrice3;

	private String dayPrice4;

	private String dayPrice5;


	public String getDayPrice0() {
		return dayPrice0;
	}

	public void setDayPrice0(String dayPrice0) {
		this.dayPrice0 = dayPrice0;
	}

	public String getDayPrice1() {
		return dayPrice1;
	}

	public void setDayPrice1(String dayPrice1) {
		this.dayPrice1 = dayPrice1;
	}

	public String getDayPrice2() {
		return dayPrice2;
	}

	public void setDayPrice2(String dayPrice2) {
		this.dayPrice2 = dayPrice2;
	}

	public String getDayPrice3() {
		return dayPrice3;
	}

	public void setDayPrice3(String dayPrice3) {
		this.dayPrice3 = dayPrice3;
	}

	public String getDayPrice4() {
		return dayPrice4;
	}

	public void setDayPrice4(String dayPrice4) {
		this.dayPrice4 = dayPrice4;
	}

	public String getDayPrice5() {
		return dayPrice5;
	}
	

	public void setDayPrice5(String dayPrice5) {
		this.dayPrice5 = dayPrice5;
	}
	
	public CarModelInfo() {

	}

	/**
	 * Arguments map by position to dayPrice0 through dayPrice5, and all are String, so swapping
	 * two still compiles and silently misassigns them.
	 */
	public CarModelInfo(String dayPrice0, String dayPrice1, String dayPrice2,
			String dayPrice3, String dayPrice4, String dayPrice5) {
		super();
		this.dayPrice0 = dayPrice0;
		this.dayPrice1 = dayPrice1;
		this.dayPrice2 = dayPrice2;
		this.dayPrice3 = dayPrice3;
		this.dayPrice4 = dayPrice4;
		this.dayPrice5 = dayPrice5;
	}

	@Override
	public String toString() {
		// A null price prints as the text null.
		return "CarModelInfo [dayPrice0=" + dayPrice0 + ", dayPrice1="
				+ dayPrice1 + ", dayPrice2=" + dayPrice2 + ", dayPrice3="
				+ dayPrice3 + ", dayPrice4=" + dayPrice4 + ", dayPrice5="
				+ dayPrice5 + "]";
	}

}

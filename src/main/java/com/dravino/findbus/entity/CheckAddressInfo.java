package com.dravino.findbus.entity;

/**
 * 省份 / 机场 / 火车站 / 汽车站 / 会议点 列表的一项
 */
public class CheckAddressInfo {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

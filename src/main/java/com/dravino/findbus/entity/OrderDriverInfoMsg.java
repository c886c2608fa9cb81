/*
 * Gathers OrderDriverInfo entries in the salesMan list; getMsg returns that same live list, so
 * entries added through addMsg appear in every later read.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务中心 司机信息
 * 
 */
public class OrderDriverInfoMsg {

	private List<OrderDriverInfo> salesMan = new ArrayList<OrderDriverInfo>();

	public List<OrderDriverInfo> getMsg() {
		return salesMan;
	}

	public void addMsg(OrderDriverInfo info) {
		salesMan.add(info);
	}
}

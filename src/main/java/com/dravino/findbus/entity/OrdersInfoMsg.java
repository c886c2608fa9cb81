/*
 * Collects OrdersInfo records in a list created with the object; getMsg is never null and addMsg
 * appends in call order.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单传回的订单信息 大杂烩
 * 
 */
public class OrdersInfoMsg {

	private List<OrdersInfo> msg = new ArrayList<OrdersInfo>();

	public List<OrdersInfo> getMsg() {
		return msg;
	}

	public void addMsg(OrdersInfo info) {
		msg.add(info);
	}

}

package com.dravino.findbus.entity;

import java.util.List;

/**
 * 提交订单传回的订单信息 大杂烩
 * 
 */
public class OrdersInfoMsg {

	/**
	 * msg is null until it is set from outside.
	 */
	private List<OrdersInfo> msg;

	public List<OrdersInfo> getMsg() {
		return msg;
	}

	/**
	 * Throws NullPointerException while msg is null.
	 */
	public void addMsg(OrdersInfo info) {
		msg.add(info);
	}

}

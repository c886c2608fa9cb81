/*
 * Collects HandOrdersInfo records in a list created with the object, so getMsg never returns null
 * and addMsg appends in call order.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 接机订单 实体类
 * 
 */
public class HandOrdersInfoMsg {

	private List<HandOrdersInfo> msg = new ArrayList<HandOrdersInfo>();

	public List<HandOrdersInfo> getMsg() {
		return msg;
	}

	public void addMsg(HandOrdersInfo info) {
		msg.add(info);
	}

}

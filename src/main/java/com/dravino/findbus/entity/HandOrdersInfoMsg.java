package com.dravino.findbus.entity;

import java.util.List;

/**
 * 个人中心 接机订单 实体类
 * 
 */
public class HandOrdersInfoMsg {

	/**
	 * msg starts as null and is only set from outside, for example by a JSON parser.
	 */
	private List<HandOrdersInfo> msg;

	public List<HandOrdersInfo> getMsg() {
		return msg;
	}

	/**
	 * Throws NullPointerException if msg was never filled, since no list is created here.
	 */
	public void addMsg(HandOrdersInfo info) {
		msg.add(info);
	}

}

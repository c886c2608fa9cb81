package com.dravino.findbus.entity;

import java.util.List;

public class VipOrderInfoMsg {

	/**
	 * msg stays null until it is set from outside.
	 */
	private List<VipOrderInfo> msg;

	public List<VipOrderInfo> getMsg() {
		return msg;
	}

	/**
	 * Throws NullPointerException while msg is null.
	 */
	public void addMsg(VipOrderInfo info) {
		msg.add(info);
	}

}

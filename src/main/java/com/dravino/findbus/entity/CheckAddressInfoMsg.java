package com.dravino.findbus.entity;

import java.util.List;

public class CheckAddressInfoMsg {
	
	/**
	 * The list is never created in this class and has to be filled in from outside before addMsg
	 * is used.
	 */
	private List<CheckAddressInfo> msg;

	public List<CheckAddressInfo> getMsg() {
		return msg;
	}

	public void addMsg(CheckAddressInfo msg) {
		this.msg.add(msg);
	}
}

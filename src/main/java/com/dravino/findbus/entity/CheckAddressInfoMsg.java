/*
 * Wraps a list of CheckAddressInfo that starts empty and grows through addMsg; getMsg returns the
 * list object itself, not a copy.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

public class CheckAddressInfoMsg {
	
	private List<CheckAddressInfo> msg = new ArrayList<CheckAddressInfo>();

	public List<CheckAddressInfo> getMsg() {
		return msg;
	}

	public void addMsg(CheckAddressInfo msg) {
		this.msg.add(msg);
	}
}

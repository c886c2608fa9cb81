/*
 * Wraps a NearDriverInfo list that stays null until setMsg stores one by reference.
 */
package com.dravino.findbus.entity;

import java.util.List;

public class NearDriverInfoMsg {

	List<NearDriverInfo> msg;

	public List<NearDriverInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<NearDriverInfo> msg) {
		this.msg = msg;
	}
}

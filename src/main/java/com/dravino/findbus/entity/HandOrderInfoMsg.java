/*
 * Read-only wrapper whose HandOrderInfo list is never assigned inside this class.
 */
package com.dravino.findbus.entity;

import java.util.List;

public class HandOrderInfoMsg {
	
	private List<HandOrderInfo> msg;
	
	public List<HandOrderInfo> getMsg() {
		return msg;
	}
}

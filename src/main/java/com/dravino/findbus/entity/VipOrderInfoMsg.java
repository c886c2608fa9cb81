/*
 * Collects VipOrderInfo entries in a list that exists from construction, so getMsg is never null
 * and addMsg appends.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

public class VipOrderInfoMsg {

	private List<VipOrderInfo> msg = new ArrayList<VipOrderInfo>();

	public List<VipOrderInfo> getMsg() {
		return msg;
	}

	public void addMsg(VipOrderInfo info) {
		msg.add(info);
	}

}

/*
 * Wrapper holding a list of VipOrderMessage records in the field msg, which is exposed through a
 * getter only.
 */
package com.dravino.findbus.entity;

import java.util.List;

public class VipOrderMessageMsg {
	private List<VipOrderMessage> msg;

	public List<VipOrderMessage> getMsg() {
		return msg;
	}

}

/*
 * Collects ChatMsgEntity records in a list that starts empty; addMsg appends to it, and getMsg
 * returns that same list object.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

public class DriverInfoMsg {
	
	private List<ChatMsgEntity> msg = new ArrayList<ChatMsgEntity>();

	public List<ChatMsgEntity> getMsg() {
		return msg;
	}

	public void addMsg(ChatMsgEntity msg) {
		this.msg.add(msg);
	}
}

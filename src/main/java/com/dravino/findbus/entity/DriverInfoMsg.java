package com.dravino.findbus.entity;

import java.util.List;

public class DriverInfoMsg {
	
	/**
	 * The list is never created in this class, so addMsg needs it to be set from outside first.
	 */
	private List<ChatMsgEntity> msg;

	public List<ChatMsgEntity> getMsg() {
		return msg;
	}

	public void addMsg(ChatMsgEntity msg) {
		this.msg.add(msg);
	}
}

package com.dravino.findbus.entity;

import java.util.List;

/**
 * 我的信息
 * 
 */
public class MessageInfoMsg {

	/**
	 * msg is null until something outside sets it.
	 */
	private List<MessageInfo> msg;

	public List<MessageInfo> getMsg() {
		return msg;
	}

	/**
	 * Fails with NullPointerException when msg is still null.
	 */
	public void addMsg(MessageInfo info) {
		msg.add(info);
	}

}

/*
 * Accumulates MessageInfo entries in a list created up front, so getMsg is never null; addMsg
 * appends and keeps duplicates.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息
 * 
 */
public class MessageInfoMsg {

	private List<MessageInfo> msg = new ArrayList<MessageInfo>();

	public List<MessageInfo> getMsg() {
		return msg;
	}

	public void addMsg(MessageInfo info) {
		msg.add(info);
	}

}

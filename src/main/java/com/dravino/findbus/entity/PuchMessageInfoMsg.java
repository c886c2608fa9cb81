/*
 * Wraps a single PuchMessageInfo rather than a list; the field stays null until setMsg stores one.
 */
package com.dravino.findbus.entity;

/**
 * JPush 消息
 * 
 */
public class PuchMessageInfoMsg {

	private PuchMessageInfo msg;

	public PuchMessageInfo getMsg() {
		return msg;
	}

	public void setMsg(PuchMessageInfo msg) {
		this.msg = msg;
	}

}

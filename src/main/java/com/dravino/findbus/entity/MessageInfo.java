/*
 * One message's id, content and time, all strings; MessageAdapter shows the content and time of
 * each.
 */
package com.dravino.findbus.entity;

/**
 * 消息中心的一条系统消息
 */
public class MessageInfo {

	private String id;

	private String content;

	private String time;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}

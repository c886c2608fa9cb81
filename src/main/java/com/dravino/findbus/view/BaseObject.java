/*
 * Plain holder pairing a message string with a news id, each read and written through its own
 * getter and setter.
 */
package com.dravino.findbus.view;

public class BaseObject {

	private String msg;
	private String newsId;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

}

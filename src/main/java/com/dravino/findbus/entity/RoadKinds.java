package com.dravino.findbus.entity;

/**
 * 线路 (热点 / 推荐 / 一日游)
 */
public class RoadKinds {

	private int id;

	private String title;

	/**
	 * 线路描述 (html)
	 */
	private String content;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}

/*
 * One team type: a numeric id and the name that CheckCarTypeAdapter displays.
 */
package com.dravino.findbus.entity;

/**
 * 团队性质
 */
public class TeamInfo {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

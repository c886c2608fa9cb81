package com.dravino.findbus.entity;

import java.util.List;

public class TeamInfoMsg {

	/**
	 * msg stays null until it is set from outside.
	 */
	private List<TeamInfo> msg;

	public List<TeamInfo> getMsg() {
		return msg;
	}

	/**
	 * Throws NullPointerException while msg is null.
	 */
	public void addMsg(TeamInfo info) {
		msg.add(info);
	}

}

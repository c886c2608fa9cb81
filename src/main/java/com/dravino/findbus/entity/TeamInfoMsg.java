/*
 * Keeps TeamInfo entries in an eagerly created list; getMsg returns it live and addMsg appends,
 * duplicates included.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoMsg {

	private List<TeamInfo> msg = new ArrayList<TeamInfo>();

	public List<TeamInfo> getMsg() {
		return msg;
	}

	public void addMsg(TeamInfo info) {
		msg.add(info);
	}

}

package com.dravino.findbus.entity;

import java.util.List;

public class RoadKindsMsg {

	/**
	 * msg stays null until it is set from outside.
	 */
	private List<RoadKinds> msg;

	public List<RoadKinds> getMsg() {
		return msg;
	}

	/**
	 * Throws NullPointerException while msg is null.
	 */
	public void addMsg(RoadKinds info) {
		msg.add(info);
	}

}

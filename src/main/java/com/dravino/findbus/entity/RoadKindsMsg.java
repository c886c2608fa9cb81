/*
 * Holds RoadKinds entries in a list created with the object, so getMsg never returns null and
 * addMsg appends in call order.
 */
package com.dravino.findbus.entity;

import java.util.ArrayList;
import java.util.List;

public class RoadKindsMsg {

	private List<RoadKinds> msg = new ArrayList<RoadKinds>();

	public List<RoadKinds> getMsg() {
		return msg;
	}

	public void addMsg(RoadKinds info) {
		msg.add(info);
	}

}

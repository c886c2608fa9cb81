/*
 * Read-only wrapper whose ImageInfo list is never assigned inside this class.
 */
package com.dravino.findbus.entity;

import java.util.List;

public class FirsPageInfoMsg {
	
	private List<ImageInfo> msg ;

	public List<ImageInfo> getMsg() {
		return msg;
	}

}

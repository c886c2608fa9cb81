/*
 * Wraps an ImageInfo list; nothing in this class assigns it, so it starts null.
 */
package com.dravino.findbus.entity;

import java.util.List;

public class ImageInfoMsg {

	List<ImageInfo> msg;

	public List<ImageInfo> getMsg() {
		return msg;
	}

}

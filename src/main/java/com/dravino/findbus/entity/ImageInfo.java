/*
 * Holds one home-page ad's image address, exposed read-only.
 */
package com.dravino.findbus.entity;

/**
 * 首页广告图片
 */
public class ImageInfo {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}

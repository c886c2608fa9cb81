/*
 * Pairs a car count, held as a string, with a list of ImageInfo records.
 */
package com.dravino.findbus.entity;

import java.util.List;

/**
 *	等待页面中第一个页面的信息 
 */
public class FirsPageInfo {

	private String carCount ; // 范围内车子数量
	
	/**
	 * Null until set; the setter and the constructor store the caller's list by reference, so
	 * later changes to that list show through here.
	 */
	private List<ImageInfo> imageInfos ;

	public List<ImageInfo> getImageInfos() {
		return imageInfos;
	}

	public void setImageInfos(List<ImageInfo> imageInfos) {
		this.imageInfos = imageInfos;
	}

	public String getCarCount() {
		return carCount;
	}

	public void setCarCount(String carCount) {
		this.carCount = carCount;
	}

	public FirsPageInfo() {	
	}

	@Override
	public String toString() {
		return "FirsPageInfo [carCount=" + carCount + ", imageInfos="
				+ imageInfos + "]";
	}

	/**
	 * Stores both arguments as given, including null.
	 */
	public FirsPageInfo(String carCount, List<ImageInfo> imageInfos) {
		super();
		this.carCount = carCount;
		this.imageInfos = imageInfos;
	}
	
	
	
	
}

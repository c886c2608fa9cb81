/*
 * Carries registration data as a simple bean: phone, passWord, two image strings, company fields,
 * and attenName and attenPhone. Two int status fields sit beside eight String fields. An instance
 * is either built empty and filled by setters, or built in one call through the ten-argument
 * constructor, whose parameters follow the field order. No setter validates or transforms its
 * input.
 */
package com.dravino.findbus.entity;

public class RegisterInfo {

	/**
	 * identityStatus and companyStatus are ints, so an unset status reads 0 rather than null, and
	 * nothing limits the range of values they accept.
	 */
	private int identityStatus;
	private String phone;
	private String passWord;
	private String businessImg;
	private String identityImg;
	private int companyStatus;
	private String companyName;
	private String businessNo;
	private String attenName;
	private String attenPhone;

	public int getIdentityStatus() {
		return identityStatus;
	}

	public void setIdentityStatus(int identityStatus) {
		this.identityStatus = identityStatus;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getBusinessImg() {
		return businessImg;
	}

	public void setBusinessImg(String businessImg) {
		this.businessImg = businessImg;
	}

	public String getIdentityImg() {
		return identityImg;
	}

	public void setIdentityImg(String identityImg) {
		this.identityImg = identityImg;
	}

	public int getCompanyStatus() {
		return companyStatus;
	}

	public void setCompanyStatus(int companyStatus) {
		this.companyStatus = companyStatus;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getAttenName() {
		return attenName;
	}

	public void setAttenName(String attenName) {
		this.attenName = attenName;
	}

	public String getAttenPhone() {
		return attenPhone;
	}

	public void setAttenPhone(String attenPhone) {
		this.attenPhone = attenPhone;
	}

	/**
	 * Fields start at 0 or null until the setters fill them.
	 */
	public RegisterInfo() {
		super();
	}

	/**
	 * Assigns the arguments positionally. phone, passWord, businessImg and identityImg are four
	 * Strings in a row, so swapping any two of them compiles without warning and stores the values
	 * in the wrong fields.
	 */
	public RegisterInfo(int identityStatus, String phone, String passWord,
			String businessImg, String identityImg, int companyStatus,
			String companyName, String businessNo, String attenName,
			String attenPhone) {
		super();
		this.identityStatus = identityStatus;
		this.phone = phone;
		this.passWord = passWord;
		this.businessImg = businessImg;
		this.identityImg = identityImg;
		this.companyStatus = companyStatus;
		this.companyName = companyName;
		this.businessNo = businessNo;
		this.attenName = attenName;
		this.attenPhone = attenPhone;
	}

	/**
	 * Renders all ten fields in declaration order as name=value text, with ints as numbers and
	 * unset Strings as null.
	 */
	@Override
	public String toString() {
		return "RegisterInfo [identityStatus=" + identityStatus + ", phone="
				+ phone + ", passWord=" + passWord + ", businessImg="
				+ businessImg + ", identityImg=" + identityImg
				+ ", companyStatus=" + companyStatus + ", companyName="
				+ companyName + ", businessNo=" + businessNo + ", attenName="
				+ attenName + ", attenPhone=" + attenPhone + "]";
	}

}

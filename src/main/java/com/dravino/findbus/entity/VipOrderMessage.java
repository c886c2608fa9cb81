/*
 * Plain data holder for one order's message record: an id, a judge flag, the order status and
 * code, the trip time, the customer, a list of VoiceMessages and a boolean message-type flag. Its
 * fields are filled either all at once through the full constructor or one by one through setters,
 * and toString prints every field.
 */
package com.dravino.findbus.entity;

import java.util.List;

/**
 * 存储聊天记录
 */
public class VipOrderMessage {

	private String id;
	private String judgeFlag;
	private String orderStatus;
	private String ordersCode;
	private String tripTime;
	private String customer;
	private List<VoiceMessages> voiceMessages;
	/**
	 * Defaults to true when the no-argument constructor is used; the full constructor overwrites
	 * it with its last argument.
	 */
	private boolean isComMeg = true;

	public VipOrderMessage() {
	}

	public VipOrderMessage(String id, String judgeFlag, String orderStatus,
			String ordersCode, String tripTime, String customer,
			List<VoiceMessages> voiceMessages, boolean isComMsg) {
		super();
		this.id = id;
		this.judgeFlag = judgeFlag;
		this.orderStatus = orderStatus;
		this.ordersCode = ordersCode;
		this.tripTime = tripTime;
		this.customer = customer;
		this.voiceMessages = voiceMessages;
		this.isComMeg = isComMsg;
	}

	/**
	 * This getter and setMsgType are the only accessors for isComMeg, published under the name
	 * MsgType rather than a name matching the field.
	 */
	public boolean getMsgType() {
		return isComMeg;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public void setMsgType(boolean isComMsg) {
		isComMeg = isComMsg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJudgeFlag() {
		return judgeFlag;
	}

	public void setJudgeFlag(String judgeFlag) {
		this.judgeFlag = judgeFlag;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrdersCode() {
		return ordersCode;
	}

	public void setOrdersCode(String ordersCode) {
		this.ordersCode = ordersCode;
	}

	public String getTripTime() {
		return tripTime;
	}

	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

	/**
	 * Returns the stored list reference itself, so a caller that edits the list edits this
	 * record's list.
	 */
	public List<VoiceMessages> getVoiceMessages() {
		return voiceMessages;
	}

	public void setVoiceMessages(List<VoiceMessages> voiceMessages) {
		this.voiceMessages = voiceMessages;
	}

	@Override
	public String toString() {
		return "VipOrderMessage [id=" + id + ", judgeFlag=" + judgeFlag
				+ ", orderStatus=" + orderStatus + ", ordersCode=" + ordersCode
				+ ", tripTime=" + tripTime + ", customer=" + customer
				+ ", voiceMessages=" + voiceMessages + ", isComMeg=" + isComMeg
				+ "]";
	}

}

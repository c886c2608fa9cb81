/*
 * Mutable message record holding type, content and timestamp text. type has a setter but no
 * getter, so this class offers no way to read it back.
 */
package com.dravino.findbus.entity;

/**
 * VIP 订单的一条留言: type 1 是文字, 其他是语音 (content 为 .amr 文件名)
 */
public class VoiceMessages {

	private int type;

	private String content;

	private String timespan;

	public VoiceMessages() {
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimespan() {
		return timespan;
	}

	public void setTimespan(String timespan) {
		this.timespan = timespan;
	}
}

/*
 * Plain holder for one stored push message: its id, text, read state, and the day and time it was
 * stored, with a getter and setter for each.
 */
package com.brimetia.jhsports.entity;

/**
 * 推送消息实体类（本地数据库message表的一行）
 */
public class Message {
	//消息ID
	private int mid;
	//消息内容
	private String content;
	//状态：未读/已读
	private String operation;
	//日期 yyyy-MM-dd
	private String day;
	//时间 HH:mm:ss
	private String time;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOperation() {
		return operation;
	}

	/**
	 * PushMessageReceiver stores each new message with the state 未读.
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

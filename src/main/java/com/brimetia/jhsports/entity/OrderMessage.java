/*
 * Plain data holder for one order list row, with a getter and setter per field; OrderCheckAdapter
 * reads all five into a row's views.
 */
package com.brimetia.jhsports.entity;

/**
 * 订单列表的一行
 */
public class OrderMessage {
	//场地图片资源
	private int image;
	//消息内容
	private String message;
	//订单日期
	private String message_time;
	//验证或支付状态
	private String certain;
	//用户姓名
	private String name;

	/**
	 * A drawable resource id, which OrderCheckAdapter passes to setImageResource.
	 */
	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	/**
	 * Shown in the row's textView_certain.
	 */
	public String getCertain() {
		return certain;
	}

	public void setCertain(String certain) {
		this.certain = certain;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

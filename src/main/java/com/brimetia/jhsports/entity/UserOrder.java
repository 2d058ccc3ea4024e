/*
 * Serializable order record whose state, price and consumer code are exposed only through getters;
 * price is kept as a string, not a number.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;

/**
 * 用户订单实体类
 */
public class UserOrder implements Serializable {
	//订单状态：completed 已付款，used 已使用，canceled 已取消
	private String state;
	//订单价格
	private String price;
	//消费码
	private String consumer_code;

	public String getState() {
		return state;
	}

	public String getPrice() {
		return price;
	}

	public String getConsumer_code() {
		return consumer_code;
	}
}

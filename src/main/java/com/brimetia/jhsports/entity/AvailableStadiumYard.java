/*
 * Holds one rentable time slot of a stadium yard. Every field is read through a getter, and only
 * reserved has a setter, so that flag is the one value callers can change on an existing object.
 */
package com.brimetia.jhsports.entity;

/**
 * 场地可供出租的时段
 */
public class AvailableStadiumYard {
	//时段ID
	private int id;
	//场地ID
	private int stadium_yard_id;
	//时段名称
	private String name;
	//开始时间 HH:mm
	private String begin_at;
	//结束时间 HH:mm
	private String end_at;
	//价格
	private float price;
	//折扣
	private int discount;
	//日期 yyyy-MM-dd，为null时每天可用
	private String day;
	//周天
	private String weekday;
	//是否已被本商家预留（客户端标记）
	private boolean reserved;

	public int getId() {
		return id;
	}

	public int getStadium_yard_id() {
		return stadium_yard_id;
	}

	public String getName() {
		return name;
	}

	public String getBegin_at() {
		return begin_at;
	}

	public String getEnd_at() {
		return end_at;
	}

	public float getPrice() {
		return price;
	}

	public int getDiscount() {
		return discount;
	}

	public String getDay() {
		return day;
	}

	public String getWeekday() {
		return weekday;
	}

	/**
	 * False until setReserved is called, since a boolean field starts as false.
	 */
	public boolean isReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}
}

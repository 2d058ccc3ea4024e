/*
 * Records one booking of a yard hour: who booked it, when it runs, its price, arrival and
 * cancellation flags, and names and ids tying it to a stadium, yard and user order. The time is
 * kept twice, as begin_at and end_at Dates and as a day string plus an hour, and nothing in the
 * class keeps the two in step.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;
import java.util.Date;

//场馆已经被预定的信息
public class StadiumYardOrder implements Serializable {
	//预定ID
	private int id;
	//场地ID
	private int stadium_yard_id;
	//预定开始时间
	private Date begin_at;
	//预定结束时间
	private Date end_at;
	//是否已到
	private boolean is_arrived;
	//是否已取消
	private boolean is_cancelled;
	//创建时间
	private String created_at;
	//日期
	private String day;
	//小时
	private int hour;
	//最终价格
	private float final_price;
	//用户手机
	private String user_mobile;
	//用户姓名
	private String user_name;
	//预定用户
	private UserOrder user_order;
	//可用球场ID
	private int available_stadium_yard_id;
	//是否当前用户的预定，为0时，不是：1时是当前用户的预定
	private int is_reserved;
	//场馆名字
	private String stadium_name;
	//球场名字
	private String stadium_yard_name;
	//用户订单ID
	private int user_order_id;

	public int getAvailable_stadium_yard_id() {
		return available_stadium_yard_id;
	}

	public void setAvailable_stadium_yard_id(int available_stadium_yard_id) {
		this.available_stadium_yard_id = available_stadium_yard_id;
	}

	/**
	 * Only 0 and 1 carry meaning per the field's note; the setter accepts any int without
	 * checking.
	 */
	public int getIs_reserved() {
		return is_reserved;
	}

	public void setIs_reserved(int is_reserved) {
		this.is_reserved = is_reserved;
	}

	public String getStadium_name() {
		return stadium_name;
	}

	public void setStadium_name(String stadium_name) {
		this.stadium_name = stadium_name;
	}

	public String getStadium_yard_name() {
		return stadium_yard_name;
	}

	public void setStadium_yard_name(String stadium_yard_name) {
		this.stadium_yard_name = stadium_yard_name;
	}

	public int getUser_order_id() {
		return user_order_id;
	}

	public void setUser_order_id(int user_order_id) {
		this.user_order_id = user_order_id;
	}

	/**
	 * Leaves every field at its default: ints 0, booleans false, references null.
	 */
	public StadiumYardOrder() {
	}

	/**
	 * Fills twelve fields; created_at, available_stadium_yard_id, is_reserved, stadium_name,
	 * stadium_yard_name and user_order_id keep their defaults and must be set separately.
	 */
	public StadiumYardOrder(int id, int stadium_yard_id, Date begin_at, Date end_at,
			boolean is_arrived, boolean is_cancelled, String day, int hour,
			float final_price, String user_mobile, String user_name,
			UserOrder user_order) {
		super();
		this.id = id;
		this.stadium_yard_id = stadium_yard_id;
		this.begin_at = begin_at;
		this.end_at = end_at;
		this.is_arrived = is_arrived;
		this.is_cancelled = is_cancelled;
		this.day = day;
		this.hour = hour;
		this.final_price = final_price;
		this.user_mobile = user_mobile;
		this.user_name = user_name;
		this.user_order = user_order;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStadium_yard_id() {
		return stadium_yard_id;
	}
	public void setStadium_yard_id(int stadium_yard_id) {
		this.stadium_yard_id = stadium_yard_id;
	}
	/**
	 * Returns the stored Date itself; since Date is mutable, a caller changing it changes this
	 * order's begin time.
	 */
	public Date getBegin_at() {
		return begin_at;
	}
	public void setBegin_at(Date begin_at) {
		this.begin_at = begin_at;
	}
	public Date getEnd_at() {
		return end_at;
	}
	public void setEnd_at(Date end_at) {
		this.end_at = end_at;
	}

	/**
	 * Under JavaBeans rules a boolean getter may start with get or is, so getIs_arrived and
	 * isIs_cancelled still name the properties is_arrived and is_cancelled.
	 */
	public boolean getIs_arrived() {
		return is_arrived;
	}
	public void setIs_arrived(boolean is_arrived) {
		this.is_arrived = is_arrived;
	}
	public boolean isIs_cancelled() {
		return is_cancelled;
	}
	public void setIs_cancelled(boolean is_cancelled) {
		this.is_cancelled = is_cancelled;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	/**
	 * Price is a float, so amounts such as 0.1 are held approximately, and sums over many orders
	 * can drift.
	 */
	public float getFinal_price() {
		return final_price;
	}
	public void setFinal_price(float final_price) {
		this.final_price = final_price;
	}
	public String getUser_mobile() {
		return user_mobile;
	}
	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public UserOrder getUser_order() {
		return user_order;
	}

	public void setUser_order(UserOrder user_order) {
		this.user_order = user_order;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}


}

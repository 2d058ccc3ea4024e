/*
 * Mutable row model shared by the yard list and the turn list, with a getter and setter for each
 * field. The same class carries either a yard's display fields (picture, place, time) or a turn's
 * booking fields (times, price, discount, weekday, date). Which ones are meaningful depends on the
 * list that built the row.
 */
package com.brimetia.jhsports.entity;

/**
 * 场地列表或场次列表的一行
 */
public class Yard {
	//ID（场地ID或场次ID）
	private int id;
	//场地ID
	private int yard_id;
	//图片资源
	private Integer picture;
	//显示的场所
	private String place;
	//显示的时间
	private String time;
	//名称
	private String name;
	//开始时间
	private String begin_time;
	//结束时间
	private String end_time;
	//价格
	private float price;
	//折扣
	private int discount;
	//周天
	private String weekday;
	//日期
	private String date;

	/**
	 * For a turn row this is the turn's own id, and yard_id separately names the yard it belongs
	 * to.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getYard_id() {
		return yard_id;
	}

	public void setYard_id(int yard_id) {
		this.yard_id = yard_id;
	}

	/**
	 * An Integer rather than an int, so a row can carry no picture as null; unboxing that null
	 * into an int would throw.
	 */
	public Integer getPicture() {
		return picture;
	}

	public void setPicture(Integer picture) {
		this.picture = picture;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * Float price and int discount match the types in AvailableStadiumYard.
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	/**
	 * A plain string with no format enforced here.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}

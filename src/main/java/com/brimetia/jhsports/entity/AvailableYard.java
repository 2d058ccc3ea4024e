/*
 * Holds one hourly slot of a yard: stadium and yard identity, hour, original and discounted price,
 * status and an order id. Instances sort by hour through compareTo, so a list of slots can be put
 * in order from early to late.
 */
package com.brimetia.jhsports.entity;

/**
 * 场馆可用小时段实体类
 */
public class AvailableYard implements Comparable<AvailableYard> {

	//场地ID
	private int stadiumYardId;
	//场馆ID
	private int stadiumId;
	//场馆名称
	private String stadiumName;
	//场地名称
	private String stadiumYardName;
	//小时段
	private int hour;
	//原价
	private float price;
	//折扣
	private int discount;
	//折扣价
	private float discounted_price;
	//场地状态
	private String status;
	//场地订单Id
	private int user_order_id;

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
	public float getDiscounted_price() {
		return discounted_price;
	}
	public void setDiscounted_price(float discounted_price) {
		this.discounted_price = discounted_price;
	}
	public int getStadiumYardId() {
		return stadiumYardId;
	}
	public void setStadiumYardId(int stadiumYardId) {
		this.stadiumYardId = stadiumYardId;
	}
	public int getStadiumId() {
		return stadiumId;
	}
	public void setStadiumId(int stadiumId) {
		this.stadiumId = stadiumId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStadiumName() {
		return stadiumName;
	}
	public void setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
	}
	public String getStadiumYardName() {
		return stadiumYardName;
	}
	public void setStadiumYardName(String stadiumYardName) {
		this.stadiumYardName = stadiumYardName;
	}
	public int getUser_order_id() {
		return user_order_id;
	}
	public void setUser_order_id(int user_order_id) {
		this.user_order_id = user_order_id;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	/**
	 * Leaves hour, ids and names at their defaults (0 or null), so a slot built here sorts as hour
	 * 0.
	 */
	public AvailableYard(float price, int discount, float discounted_price,
			String status) {
		super();
		this.price = price;
		this.discount = discount;
		this.discounted_price = discounted_price;
		this.status = status;
	}
	/**
	 * Sets hour and pricing but leaves the stadium and yard ids at 0 and their names null.
	 */
	public AvailableYard(int hour, float price, int discount,
			float discounted_price, String status) {
		super();
		this.hour = hour;
		this.price = price;
		this.discount = discount;
		this.discounted_price = discounted_price;
		this.status = status;
	}
	/**
	 * Parameter order differs from field order: stadium id and name come before yard id and name;
	 * user_order_id is not set here and stays 0.
	 */
	public AvailableYard(int stadiumId, String stadiumName, int stadiumYardId,
			String stadiumYardName, int hour, float price, int discount,
			float discounted_price, String status) {
		super();
		this.stadiumYardId = stadiumYardId;
		this.stadiumId = stadiumId;
		this.stadiumName = stadiumName;
		this.stadiumYardName = stadiumYardName;
		this.hour = hour;
		this.price = price;
		this.discount = discount;
		this.discounted_price = discounted_price;
		this.status = status;
	}
	public AvailableYard() {
		super();
	}
	/**
	 * Orders by hour ascending by subtracting hours: 9 against 14 gives -5, so 9 comes first;
	 * values within a day are too small to overflow. Equal hours compare as 0 even when the yards
	 * differ, and Collections.sort, being stable, keeps such slots in their list order.
	 */
	@Override
	public int compareTo(AvailableYard availableYard) {
		return this.getHour()-availableYard.getHour();
	}


}

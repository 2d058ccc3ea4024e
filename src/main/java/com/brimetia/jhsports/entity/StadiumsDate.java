/*
 * Holds two text forms of one day, one with its weekday and one with its year; the no-argument
 * constructor leaves both null.
 */
package com.brimetia.jhsports.entity;

public class StadiumsDate {
	
	private String dayWithWeek;
	private String dayWithYear;

	public String getDayWithWeek() {
		return dayWithWeek;
	}
	public void setDayWithWeek(String dayWithWeek) {
		this.dayWithWeek = dayWithWeek;
	}
	public String getDayWithYear() {
		return dayWithYear;
	}
	public void setDayWithYear(String dayWithYear) {
		this.dayWithYear = dayWithYear;
	}
	public StadiumsDate(String dayWithWeek, String dayWithYear) {
		super();
		this.dayWithWeek = dayWithWeek;
		this.dayWithYear = dayWithYear;
	}
	public StadiumsDate() {
		super();
	}

}

/*
 * Read-only id and name of one yard category, with no setters or constructor to fill them here.
 */
package com.brimetia.jhsports.entity;

/**
 * 场地分类（运动项目）
 */
public class StadiumYardCatelogs {
	//分类ID
	private int id;
	//分类名称
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

/*
 * Carries one city record: id, names, province and parent city ids, and created and updated times
 * kept as strings.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing fields makes earlier serialized forms unreadable.
 */
public class City implements Serializable {
	//城市ID
    private int id;
    //创建时间
    private String created_at;
    //城市缩写
    private String symbol_name;
    //更新时间
    private String updated_at;
    //省份id
    private int province_id;
    //上一级城市ID
    private int parent_city_id;
    //城市或区域名称
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getSymbol_name() {
		return symbol_name;
	}
	public void setSymbol_name(String symbol_name) {
		this.symbol_name = symbol_name;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public int getProvince_id() {
		return province_id;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	/**
	 * parent_city_id is a plain int, so an unset value reads as 0 rather than null.
	 */
	public int getParent_city_id() {
		return parent_city_id;
	}
	public void setParent_city_id(int parent_city_id) {
		this.parent_city_id = parent_city_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}



}

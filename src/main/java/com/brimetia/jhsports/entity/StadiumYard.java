/*
 * Represents one yard of a stadium with its id, stadium id, name, description, the hourly slots it
 * offers and the bookings already made on it.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆场地实体类
 */
public class StadiumYard  implements Serializable{

    //场地ID
    private int id;
    //场馆ID
    private int stadium_id;
    /**
     * Kept apart from id; the two can hold different values and nothing here links them.
     */
    private int yard_id;
    //场地名称
    private String name;
    //场地介绍
    private String description;
    //可用时间
    private List<AvailableYard> available_hours;
    //场地已被预定的信息
    private List<StadiumYardOrder> stadium_yard_order;
    
	
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStadium_id() {
        return stadium_id;
    }

    public void setStadium_id(int stadium_id) {
        this.stadium_id = stadium_id;
    }
    public int getYard_id() {
		return yard_id;
	}

	public void setYard_id(int yard_id) {
		this.yard_id = yard_id;
	}
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Returns the stored list itself, so changes made through it show up in this yard.
     */
    public List<AvailableYard> getAvailable_hours() {
		return available_hours;
	}	
	/**
	 * Does the same as setAvailable_hours; both replace the list reference without copying.
	 */
	public void setAvailable_hours_on(List<AvailableYard> available_hours) {
		this.available_hours = available_hours;
	}
	public List<StadiumYardOrder> getStadium_yard_order() {
		return stadium_yard_order;
	}

	public void setStadium_yard_order(List<StadiumYardOrder> stadium_yard_order) {
		this.stadium_yard_order = stadium_yard_order;
	}
	public void setAvailable_hours(List<AvailableYard> available_hours) {
		this.available_hours = available_hours;
	}

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Models one stadium with its descriptive text, contact data, location, statistics and nested
 * collections: a city, district and province, tag names, yards, photos and business zones. Most
 * values are raw strings, including coordinates, score and timestamps, so callers parse them where
 * numbers are needed. Accessors only read and replace fields; no method here derives one value
 * from another.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 场馆实体类
 */
public class Stadiums implements Serializable {

    //场馆ID
    private int id;
    //场馆名称
    private String name;
    //场馆描述
    private String description;
    //场馆联系电话
    private String phone;
    //场馆地址
    private String address;
    //营业时间
    private String business_time;
    //场馆发布时间
    private String published;
    //创建时间
    private String created_at;
    //更新时间
    private String updated_at;
    //价格说明
    private String price_description;
    //预定条件
    private String reservation_condition;
    //场馆交通
    private String traffic;
    //经度
    private String longitude;
    //纬度
    private String latitude;
    //场馆指数
    private String score;
    //城市
    private City city;
    //区
    private District district;
    //省
    private Province province;
    //是否已上传到LBS
    private String uploaded_to_lbs;
    //解析后的地址
    private String resolved_location;
    //标签
    private ArrayList<String> option_names;
    //场地列表
    private ArrayList<StadiumYard> stadium_yards;
    //球场总数量
    private int stadium_yards_count;
    //场馆图片
    private ArrayList<StadiumPhoto> stadium_photos;
    //商务板块
    private ArrayList<BusinessZones> business_zones;

    /**
     * Score is kept as a string, so comparing two stadiums by score needs a numeric parse first;
     * string order would put "10" before "9".
     */
    public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it alter this stadium.
	 */
	public ArrayList<BusinessZones> getBusiness_zones() {
		return business_zones;
	}

	public void setBusiness_zones(ArrayList<BusinessZones> business_zones) {
		this.business_zones = business_zones;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	/**
	 * Declared among the methods, but it is an ordinary field like those above.
	 */
	private String admin_mobile;
    /**
     * lbs_poi_id is an int, so a stadium without one reads 0, while uploaded_to_lbs is kept
     * separately as a string.
     */
    public int getLbs_poi_id() {
		return lbs_poi_id;
	}

	public void setLbs_poi_id(int lbs_poi_id) {
		this.lbs_poi_id = lbs_poi_id;
	}
    //LBS POI ID
    private int lbs_poi_id;
    
    /**
     * pv_count is a string while ip_count is an int, so the two counts need different handling
     * before arithmetic.
     */
    private String pv_count;
    private int ip_count;
  
    /**
     * options is a single int kept apart from option_names; nothing here derives either one from
     * the other.
     */
    private int options;

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	
	/**
	 * Coordinates are strings; converting with Double.parseDouble throws NumberFormatException on
	 * empty or malformed text.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Province getProvince() {
		return province;
	}

	public void setProvince(Province province) {
		this.province = province;
	}

	public District getDistrict() {
		return district;
	}

	public void setDistrict(District district) {
		this.district = district;
	}
	
	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public int getIp_count() {
		return ip_count;
	}

	public void setIp_count(int ip_count) {
		this.ip_count = ip_count;
	}
		public String getUploaded_to_lbs() {
		return uploaded_to_lbs;
	}

	public void setUploaded_to_lbs(String uploaded_to_lbs) {
		this.uploaded_to_lbs = uploaded_to_lbs;
	}
	
	public String getResolved_location() {
		return resolved_location;
	}

	public void setResolved_location(String resolved_location) {
		this.resolved_location = resolved_location;
	}
	
	public ArrayList<String> getOption_names() {
		return option_names;
	}

	public void setOption_names(ArrayList<String> option_names) {
		this.option_names = option_names;
	}

	public String getPv_count() {
		return pv_count;
	}

	public void setPv_count(String pv_count) {
		this.pv_count = pv_count;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getAdmin_mobile() {
		return admin_mobile;
	}

	public void setAdmin_mobile(String admin_mobile) {
		this.admin_mobile = admin_mobile;
	}

	public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Accessor names differ from the field stadium_photos: bean-based tools see a property
     * stadiumPhotos, while field-based mapping uses stadium_photos.
     */
    public ArrayList<StadiumPhoto> getStadiumPhotos() {
        return stadium_photos;
    }

    public void setStadiumPhotos(ArrayList<StadiumPhoto> stadium_photos) {
        this.stadium_photos = stadium_photos;
    }
    
    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getPrice_description() {
        return price_description;
    }

    public void setPrice_description(String price_description) {
        this.price_description = price_description;
    }

    public String getReservation_condition() {
        return reservation_condition;
    }

    public void setReservation_condition(String reservation_condition) {
        this.reservation_condition = reservation_condition;
    }

    /**
     * stadium_yards_count is stored apart from stadium_yards and can differ from that list's size;
     * neither setter updates the other.
     */
    public int getStadium_yards_count() {
		return stadium_yards_count;
	}

	public void setStadium_yards_count(int stadium_yards_count) {
		this.stadium_yards_count = stadium_yards_count;
	}

	/**
	 * Returns the stored list, not a copy; it is null until set.
	 */
	public ArrayList<StadiumYard> getStadium_yards() {
		return stadium_yards;
	}

	public void setStadium_yards(ArrayList<StadiumYard> stadium_yards) {
		this.stadium_yards = stadium_yards;
	}

	

}

/*
 * Describes one stadium photo: owning stadium id, title, description, ordinal, timestamps and
 * image file metadata with a download URL. The static strings name the same properties as keys, so
 * code that reads photo data by key and code that uses the typed fields share one set of names.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape; changing the fields changes it.
 */
public class StadiumPhoto implements Serializable{
	//场馆图片属性key值
	public static String ID = "id";
	/**
	 * Each key string equals its field's name, except that IMGTITLE holds "title"; renaming a
	 * field without updating its key makes the two disagree.
	 */
	public static String STADIUM_ID = "stadium_id";
	public static String IMGTITLE = "title";
	public static String DESCRIPTION = "description";
	public static String ORDINAL = "ordinal";
	public static String CREATED_AT = "created_at";
	public static String UPDATED_AT = "updated_at";
	public static String IMAGE_FILE_NAME = "image_file_name";
	public static String IMAGE_CONTENT_TYPE = "image_content_type";
	public static String IMAGE_FILE_SIZE = "image_file_size";
	public static String IMAGE_UPDATED_AT = "image_updated_at";
	public static String IMAGE_URL = "image_url";


	//图片ID
	private int id;
	//图片所属的场馆ID
	private int stadium_id;
	//title
	private String title;
	//description
	private String description;
	//ordinal
	private long ordinal;
	//created_at
	private String created_at;
	//updated_at
	private String updated_at;
	//图片名称
	private String image_file_name;
	//图片类型
	private String image_content_type;
	//图片大小
	private long image_file_size;
	//image_updated_at
	private String image_updated_at;
	//图片下载URL
	private String image_url;

	/**
	 * Prints every field in declaration order, with null strings shown as "null".
	 */
	@Override
	public String toString() {
		return "StadiumPhoto [id=" + id + ", stadium_id=" + stadium_id
				+ ", title=" + title + ", description=" + description
				+ ", ordinal=" + ordinal + ", created_at=" + created_at
				+ ", updated_at=" + updated_at + ", image_file_name="
				+ image_file_name + ", image_content_type="
				+ image_content_type + ", image_file_size=" + image_file_size
				+ ", image_updated_at=" + image_updated_at + ", image_url="
				+ image_url + "]";
	}
	/**
	 * Leaves ints and longs at 0 and strings null until setters fill them.
	 */
	public StadiumPhoto() {
		super();
	}
	/**
	 * Takes all twelve fields in declaration order; ordinal and image_file_size are long, so int
	 * arguments widen without a cast.
	 */
	public StadiumPhoto(int id, int stadium_id, String title,
			String description, long ordinal, String created_at,
			String updated_at, String image_file_name,
			String image_content_type, long image_file_size,
			String image_updated_at, String image_url) {
		super();
		this.id = id;
		this.stadium_id = stadium_id;
		this.title = title;
		this.description = description;
		this.ordinal = ordinal;
		this.created_at = created_at;
		this.updated_at = updated_at;
		this.image_file_name = image_file_name;
		this.image_content_type = image_content_type;
		this.image_file_size = image_file_size;
		this.image_updated_at = image_updated_at;
		this.image_url = image_url;
	}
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * ordinal is stored as a long; nothing in this class checks that two photos of one stadium
	 * differ in it.
	 */
	public long getOrdinal() {
		return ordinal;
	}
	public void setOrdinal(long ordinal) {
		this.ordinal = ordinal;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public String getImage_file_name() {
		return image_file_name;
	}
	public void setImage_file_name(String image_file_name) {
		this.image_file_name = image_file_name;
	}
	public String getImage_content_type() {
		return image_content_type;
	}
	public void setImage_content_type(String image_content_type) {
		this.image_content_type = image_content_type;
	}
	/**
	 * File size is a long, so sizes past 2^31-1 fit; this class does not fix its unit.
	 */
	public long getImage_file_size() {
		return image_file_size;
	}
	public void setImage_file_size(long image_file_size) {
		this.image_file_size = image_file_size;
	}
	public String getImage_updated_at() {
		return image_updated_at;
	}
	public void setImage_updated_at(String image_updated_at) {
		this.image_updated_at = image_updated_at;
	}
	/**
	 * Returns the stored URL string as given; this class neither checks nor builds it.
	 */
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}


}

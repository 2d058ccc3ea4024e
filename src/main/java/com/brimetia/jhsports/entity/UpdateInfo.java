/*
 * Immutable holder of an update's version, package address and description, all set once by the
 * constructor and only read afterwards.
 */
package com.brimetia.jhsports.entity;

/**
 * 版本更新信息
 */
public class UpdateInfo {
	//最新版本号
	private String version;
	//安装包地址
	private String url;
	//更新说明
	private String description;

	public UpdateInfo(String version, String url, String description) {
		this.version = version;
		this.url = url;
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}

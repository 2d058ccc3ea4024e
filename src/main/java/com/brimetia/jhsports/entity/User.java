/*
 * Serializable merchant account with an id, email and password. The constructor sets only email
 * and password, so id stays 0 in objects it builds, and only the password can be changed
 * afterwards.
 */
package com.brimetia.jhsports.entity;

import java.io.Serializable;

/**
 * 商家用户实体类
 */
public class User implements Serializable {
	//用户ID
	private int id;
	//登录邮箱
	private String email;
	//密码（只在本地保存，服务器不返回）
	private String passwrod;

	public User(String email, String passwrod) {
		this.email = email;
		this.passwrod = passwrod;
	}

	public int getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getPasswrod() {
		return passwrod;
	}

	public void setPasswrod(String passwrod) {
		this.passwrod = passwrod;
	}
}

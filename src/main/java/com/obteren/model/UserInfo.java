package com.obteren.model;

/**
 * The logged-in account as the server reports it. expireTime is the licence end time,
 * "yyyy-MM-dd HH:mm:ss".
 */
public class UserInfo {
	public String id;
	public String username;
	public String phone;
	public String pass;
	public String reg;
	public String expireTime;
	public String lock;
	public String cateid;
	public String addNum;
	public String client;
	public String deviceId;
	public String userClient;
	public String userCate;
	public String token;
	public String imei;
	public String account;
}

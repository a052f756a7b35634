/*
 * Serializable record of an account's status, identity, credentials, names and expiry time, held
 * in public fields with no behaviour.
 */
package com.obteren.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {
	public int status;
	public String userId;
	public String phone;
	public String password;
	public String userName;
	public String nickname;
	public String expireTime;
}

/*
 * Serializable row for one friend: a boxed Double flIncome, login time kept as an unparsed String,
 * plus nickname, name and mobile. Getters and setters map one to one onto the fields.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class FristFriendInfo implements Serializable {
	private Double flIncome;
	private String loginTime;
	/**
	 * Nikename and Name start with capitals, so their setters assign them without this because the
	 * lowercase parameters do not shadow them.
	 */
	private String Nikename;
	private String Name;
	private String mobile;// 手机号


	public Double getFlIncome() {
		return flIncome;
	}

	public void setFlIncome(Double flIncome) {
		this.flIncome = flIncome;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getNikename() {
		return Nikename;
	}

	public void setNikename(String nikename) {
		Nikename = nikename;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toString() {
		return "FristFriends [flIncome=" + flIncome
				+ ", loginTime=" + loginTime + ", Nikename=" + Nikename
				+ ", Name=" + Name + ", mobile=" + mobile + "]";
	}

}

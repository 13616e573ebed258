/*
 * Serializable holder pairing a GoodsInfo detail with a long systemTime, both set and read through
 * plain accessors; toString prints them under the MsgBuyAgainData label.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class BuyAgainData implements Serializable {

	private GoodsInfo detail;

	private long systemTime;
	
	public GoodsInfo getDetail() {
		return detail;
	}

	public void setDetail(GoodsInfo detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "MsgBuyAgainData [detail=" + detail + ", systemTime="
				+ systemTime + "]";
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}
}

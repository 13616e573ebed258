/*
 * Wraps one list of LuckyCodeInfo entries with plain accessors; toString prints it under the
 * MsgLuckyCodeData label.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class LuckyCodeData {
	private List<LuckyCodeInfo> list;

	public List<LuckyCodeInfo> getList() {
		return list;
	}

	public void setList(List<LuckyCodeInfo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MsgLuckyCodeData [list=" + list + "]";
	}
}

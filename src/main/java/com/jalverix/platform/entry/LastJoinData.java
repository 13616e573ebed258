/*
 * Wraps one list of LastJoinInfo entries with plain accessors; toString prints it under the
 * MsgLastJoinDa label.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class LastJoinData {
    private List<LastJoinInfo> list;

	public List<LastJoinInfo> getList() {
		return list;
	}

	public void setList(List<LastJoinInfo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MsgLastJoinDa [list=" + list + "]";
	}
}

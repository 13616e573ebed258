/*
 * Wraps a single list of PlayRankInfo entries; toString prints it under the MsgPlayerData label.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class PlayerData {
	private List<PlayRankInfo> list;

	public List<PlayRankInfo> getList() {
		return list;
	}

	public void setList(List<PlayRankInfo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MsgPlayerData [list=" + list + "]";
	}
}

/*
 * Serializable wrapper around one list of GoodsBannerInfo; the list is null until set, and
 * toString prints it through the list's own toString.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;
import java.util.List;

public class GoodsBannerData implements Serializable {

	private List<GoodsBannerInfo> list;

	public List<GoodsBannerInfo> getList() {
		return list;
	}

	public void setList(List<GoodsBannerInfo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "GoodsBannerData{" +
				"list=" + list +
				'}';
	}
}

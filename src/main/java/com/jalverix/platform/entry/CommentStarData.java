/*
 * Serializable container for rating results: an average kept as a boxed Double, a list of
 * CommentStarInfo entries and an int total, with plain accessors.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;
import java.util.List;

public class CommentStarData implements Serializable {
	private Double avg;
	private List<CommentStarInfo> list;
	/**
	 * Total is set on its own, so it need not match the list size; a page of 10 entries can sit
	 * beside a total of 50.
	 */
	private int total;
	public Double getAvg() {
		return avg;
	}
	public void setAvg(Double avg) {
		this.avg = avg;
	}
	public List<CommentStarInfo> getList() {
		return list;
	}
	public void setList(List<CommentStarInfo> list) {
		this.list = list;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@Override
	public String toString() {
		return "_Data [avg=" + avg + ", list=" + list + ", total=" + total
				+ "]";
	}

}

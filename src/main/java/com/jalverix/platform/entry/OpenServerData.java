/*
 * Pairs two lists of Game, one for today and one for tomorrow; each stays null until set, so
 * callers check both before iterating.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class OpenServerData {
	private List<Game> today;// 今日开服
	private List<Game> tomorrow;// 明日开服

	public List<Game> getToday() {
		return today;
	}

	public void setToday(List<Game> today) {
		this.today = today;
	}

	public List<Game> getTomorrow() {
		return tomorrow;
	}

	public void setTomorrow(List<Game> tomorrow) {
		this.tomorrow = tomorrow;
	}

	@Override
	public String toString() {
		return "OpenServerData [today=" + today + ", tomorrow=" + tomorrow
				+ "]";
	}
}

/*
 * Mutable record of one level entry with an int id, an int yqPeople, double yqAmount and rewardPtb
 * values and a String tplanId, each with a plain getter and setter.
 */
package com.jalverix.platform.entry;

/**
*
*等级
*/
public class ConditionLeavel {
    private int id;

	private int yqPeople;

	private double  yqAmount;

	private double rewardPtb;

	/**
	 * Unlike the int id, tplanId is a String, so it may be null and is compared with equals rather
	 * than ==.
	 */
	private String tplanId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getYqPeople() {
		return yqPeople;
	}

	public void setYqPeople(int yqPeople) {
		this.yqPeople = yqPeople;
	}

	public double getYqAmount() {
		return yqAmount;
	}

	public void setYqAmount(double yqAmount) {
		this.yqAmount = yqAmount;
	}

	public double getRewardPtb() {
		return rewardPtb;
	}

	public void setRewardPtb(double rewardPtb) {
		this.rewardPtb = rewardPtb;
	}

	public String getTplanId() {
		return tplanId;
	}

	public void setTplanId(String tplanId) {
		this.tplanId = tplanId;
	}

	/**
	 * Lists all five fields on one line, which is useful for logging a whole level entry.
	 */
	@Override
	public String toString() {
		return "ConditionLeavel [id=" + id + ", yqPeople=" + yqPeople + ", yqAmount=" + yqAmount + ", rewardPtb=" + rewardPtb + ", tplanId=" + tplanId + "]";
	}

}

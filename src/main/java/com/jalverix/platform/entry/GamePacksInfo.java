/*
 * Serializable record for one gift pack, linked to a game by gameId and gameServerId and carrying
 * content text, counts, price, String time bounds and several String descriptors. Accessors are
 * plain with no checks, and toString prints every field in declaration order.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class GamePacksInfo implements Serializable {
	private String createTime;
	private String endTime;
	/**
	 * FaState is a bare int code; the values it may take are not defined in this class.
	 */
	private int faState;//发放状态
	private int gameId;
	private int gameServerId;
	/**
	 * Id and packId are separate ints, and nothing here keeps them in step.
	 */
	private int id;
	private String icon;
	/**
	 * The field isAmoy gets accessors isAmoy and setAmoy, so a mapper that names properties from
	 * accessors sees amoy while one that reads fields sees isAmoy.
	 */
	private boolean isAmoy;
	private String name;
	private String packContent;
	/**
	 * PackNumber, yuNumber and total are set independently; changing one never updates the others.
	 */
	private int packNumber;
	private int platform;
	/**
	 * Price is an int, so only whole units can be stored.
	 */
	private int price;
	/**
	 * StartTime and endTime are unparsed Strings; deciding whether a pack is currently open means
	 * parsing both.
	 */
	private String startTime;
	private int yuNumber;
	private String sn;
	private int packId;
	private String type;
	private int total;
	private String packageName;//包名
	private String newpeck;
	private String packExplain;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getFaState() {
		return faState;
	}

	public void setFaState(int faState) {
		this.faState = faState;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isAmoy() {
		return isAmoy;
	}

	public void setAmoy(boolean amoy) {
		isAmoy = amoy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackContent() {
		return packContent;
	}

	public void setPackContent(String packContent) {
		this.packContent = packContent;
	}

	public int getPackNumber() {
		return packNumber;
	}

	public void setPackNumber(int packNumber) {
		this.packNumber = packNumber;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getYuNumber() {
		return yuNumber;
	}

	public void setYuNumber(int yuNumber) {
		this.yuNumber = yuNumber;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getPackId() {
		return packId;
	}

	public void setPackId(int packId) {
		this.packId = packId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getNewpeck() {
		return newpeck;
	}

	public void setNewpeck(String newpeck) {
		this.newpeck = newpeck;
	}

	public String getPackExplain() {
		return packExplain;
	}

	public void setPackExplain(String packExplain) {
		this.packExplain = packExplain;
	}

	@Override
	public String toString() {
		return "GamePacksInfo{" +
				"createTime='" + createTime + '\'' +
				", endTime='" + endTime + '\'' +
				", faState=" + faState +
				", gameId=" + gameId +
				", gameServerId=" + gameServerId +
				", id=" + id +
				", icon='" + icon + '\'' +
				", isAmoy=" + isAmoy +
				", name='" + name + '\'' +
				", packContent='" + packContent + '\'' +
				", packNumber=" + packNumber +
				", platform=" + platform +
				", price=" + price +
				", startTime='" + startTime + '\'' +
				", yuNumber=" + yuNumber +
				", sn='" + sn + '\'' +
				", packId=" + packId +
				", type='" + type + '\'' +
				", total=" + total +
				", packageName='" + packageName + '\'' +
				", newpeck='" + newpeck + '\'' +
				", packExplain='" + packExplain + '\'' +
				'}';
	}
}

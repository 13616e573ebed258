/*
 * Serializable description of one game, also used as the element type of OpenServerData's today
 * and tomorrow lists. It carries identity and package data, discount figures, flags, counters and
 * nested lists of gift packs, screenshot strings, categories and servers. Every field goes through
 * a plain getter and setter with no checks, so consumers must handle null Strings and null lists
 * themselves.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;
import java.util.List;

public class Game implements Serializable {
	/**
	 * Both rebate values are ints, so only whole numbers fit; 85 can be stored, but 85.5 would
	 * need a type change.
	 */
	private int rebatePercent;//折扣比例
	/**
	 * Times in this class are raw Strings, not parsed dates, so any sorting or comparing by time
	 * needs parsing by the caller.
	 */
	private String createTime;// 游戏创建时间
	private int firstRebatePercent;//折扣比例
	private String packageName;
	private String downloadUrl;//下载地址
	private String type;//类型
	private String version;//版本号
	private int id;//游戏id
	private int sectionAmount;
	private boolean hide;
	private String description;
	private String name;//游戏名称
	/**
	 * Tags is a single int, not a list, so one game carries one tags value.
	 */
	private int tags;
	private String icon;//游戏图标
	private boolean noFirstcard;
	private String updateTime;
	private boolean theFirst;
	private boolean hongbao;
	private int downloadCount;
	private String intro; //游戏简介
	/**
	 * Size is a double with no unit stored here; the unit is whatever the code that fills it uses.
	 */
	private double size;//游戏大小
	private int giftbag;//礼包数量
	private boolean noBalance;
	private String theFirstTime;
	private int praise;
	/**
	 * The nested lists stay null until set, so an empty list and a missing one are different
	 * states for callers to check.
	 */
	private List<GamePacksInfo> gamegift;
	private List<String> screenshots;
	private List<CategoryInfo> category;
	private List<ServerInfo> server;
	/**
	 * UserDiscount and guanfangDiscount are Strings while rebatePercent is an int, so comparing
	 * these discounts needs parsing first.
	 */
	private String userDiscount;
	private boolean directed;
	private String guanfangDiscount;

	public String getUserDiscount() {
		return userDiscount;
	}

	public void setUserDiscount(String userDiscount) {
		this.userDiscount = userDiscount;
	}

	/**
	 * This boolean getter uses get rather than is, unlike the other boolean accessors here, so
	 * code that looks for isDirected will not find it.
	 */
	public boolean getDirected() {
		return directed;
	}

	public void setDirected(boolean directed) {
		this.directed = directed;
	}

	public String getGuanfangDiscount() {
		return guanfangDiscount;
	}

	public void setGuanfangDiscount(String guanfangDiscount) {
		this.guanfangDiscount = guanfangDiscount;
	}

	public int getRebatePercent() {
		return rebatePercent;
	}

	public void setRebatePercent(int rebatePercent) {
		this.rebatePercent = rebatePercent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFirstRebatePercent() {
		return firstRebatePercent;
	}

	public void setFirstRebatePercent(int firstRebatePercent) {
		this.firstRebatePercent = firstRebatePercent;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSectionAmount() {
		return sectionAmount;
	}

	public void setSectionAmount(int sectionAmount) {
		this.sectionAmount = sectionAmount;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTags() {
		return tags;
	}

	public void setTags(int tags) {
		this.tags = tags;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isNoFirstcard() {
		return noFirstcard;
	}

	public void setNoFirstcard(boolean noFirstcard) {
		this.noFirstcard = noFirstcard;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isTheFirst() {
		return theFirst;
	}

	public void setTheFirst(boolean theFirst) {
		this.theFirst = theFirst;
	}

	public boolean isHongbao() {
		return hongbao;
	}

	public void setHongbao(boolean hongbao) {
		this.hongbao = hongbao;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public int getGiftbag() {
		return giftbag;
	}

	public void setGiftbag(int giftbag) {
		this.giftbag = giftbag;
	}

	public String getTheFirstTime() {
		return theFirstTime;
	}

	public void setTheFirstTime(String theFirstTime) {
		this.theFirstTime = theFirstTime;
	}

	public boolean isNoBalance() {
		return noBalance;
	}

	public void setNoBalance(boolean noBalance) {
		this.noBalance = noBalance;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public List<GamePacksInfo> getGamegift() {
		return gamegift;
	}

	public void setGamegift(List<GamePacksInfo> gamegift) {
		this.gamegift = gamegift;
	}

	public List<String> getScreenshots() {
		return screenshots;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}

	public List<CategoryInfo> getCategory() {
		return category;
	}

	public void setCategory(List<CategoryInfo> category) {
		this.category = category;
	}

	public List<ServerInfo> getServer() {
		return server;
	}

	public void setServer(List<ServerInfo> server) {
		this.server = server;
	}

	/**
	 * Builds one line with String fields wrapped in single quotes and nested lists printed through
	 * their own toString, so output grows with the size of those lists.
	 */
	@Override
	public String toString() {
		return "Game{" +
				"rebatePercent=" + rebatePercent +
				", createTime='" + createTime + '\'' +
				", firstRebatePercent=" + firstRebatePercent +
				", packageName='" + packageName + '\'' +
				", downloadUrl='" + downloadUrl + '\'' +
				", type='" + type + '\'' +
				", version='" + version + '\'' +
				", id=" + id +
				", sectionAmount=" + sectionAmount +
				", hide=" + hide +
				", description='" + description + '\'' +
				", name='" + name + '\'' +
				", tags=" + tags +
				", icon='" + icon + '\'' +
				", noFirstcard=" + noFirstcard +
				", updateTime='" + updateTime + '\'' +
				", theFirst=" + theFirst +
				", hongbao=" + hongbao +
				", downloadCount=" + downloadCount +
				", intro='" + intro + '\'' +
				", size=" + size +
				", giftbag=" + giftbag +
				", theFirstTime='" + theFirstTime + '\'' +
				", noBalance=" + noBalance +
				", praise=" + praise +
				", gamegift=" + gamegift +
				", screenshots=" + screenshots +
				", category=" + category +
				", server=" + server +
				'}';
	}
}

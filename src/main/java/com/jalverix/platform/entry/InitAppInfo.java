/*
 * Groups a VersionInfo, an UpMessage and a WinningTip, held as version, messageUp and barrage,
 * each with a plain getter and setter.
 */
package com.jalverix.platform.entry;

public class InitAppInfo {

	private VersionInfo version;
	private UpMessage messageUp;
	private WinningTip barrage;

	public VersionInfo getVersion() {
		return version;
	}

	public void setVersion(VersionInfo version) {
		this.version = version;
	}

	public UpMessage getMessageUp() {
		return messageUp;
	}

	/**
	 * Although its parameter is named upSystem, this setter writes messageUp.
	 */
	public void setMessageUp(UpMessage upSystem) {
		this.messageUp = upSystem;
	}

	public WinningTip getBarrage() {
		return barrage;
	}

	public void setBarrage(WinningTip barrage) {
		this.barrage = barrage;
	}

	@Override
	public String toString() {
		return "MsgInitAppData [version=" + version + ", messageUp=" + messageUp
				+ ", barrage=" + barrage + "]";
	}
}

/*
 * Event object carrying an int type taken from the TYPE_ constants, an int code and an untyped
 * payload. The fields are public and mutable, so receivers read them directly and cast obj
 * themselves. The constants run from 0 to 21 with no gaps, so a new type should take 22 to stay
 * unique.
 */
package com.jalverix.platform.entry;

public class MessageEvent {

	public int type;// 消息类型
	public int code; //结果
	public Object obj;// 解析数据

	// 本地消息类型
	public final static int TYPE_DEFAULT = 0;

	public final static int TYPE_LOSE_MOBILE = 1;
	public final static int TYPE_EXIT_LOGIN = 2;
	public final static int TYPE_COUNT_DOWN = 3;

	public final static int TYPE_CLOSE = 4;
	public final static int TYPE_WX_SUCCESS = 5;
	public final static int TYPE_PAY_SUCCESS = 6;
	public final static int TYPE_JY_SUCCESS = 7;
	public final static int TYPE_DETAIL_VIP = 8;
	public final static int TYPE_DETAIL_PACKS = 9;

	public final static int TYPE_DETAIL_COMMENT = 10;// 游戏详情跳转评价
	public final static int TYPE_DETAIL_GAME_NEWS = 11;//游戏详情跳转动态

	public final static int TYPE_REFRESH_DATA = 12;//刷新数据
	public final static int TYPE_TRADE_SUCCESS = 13;//交易成功

	public final static int TYPE_TAB_HOME = 14;
	public final static int TYPE_TAB_DB = 15;
	public final static int TYPE_TAB_PACKS = 16;
	public final static int TYPE_TAB_INFORMATION = 17;
	public final static int TYPE_TAB_ME = 18;

	public final static int TYPE_EXIT = 19;
	public final static int TYPE_HOME = 20;
	public final static int TYPE_LOGIN = 21;

	/**
	 * Leaves type at 0, which equals TYPE_DEFAULT, code at 0 and obj null.
	 */
	public MessageEvent() {

	}

	public MessageEvent(int type, int code, Object obj) {
		this.type = type;
		this.code = code;
		this.obj = obj;
	}
}

/*
 * Display settings for one list item; type takes one of the three TYPE constants and defaults to
 * TYPE_SECOND, while sortOrder gives the display position.
 */
package com.jalverix.platform.common.vo;

public class ItemConfig {
	public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    
	public String title;
	public String summary;
	public String url;
	public String subtitle;
	public int sortOrder;//显示顺序
	public int type = ItemConfig.TYPE_SECOND;
	public int status;
	public int flags;
	
}

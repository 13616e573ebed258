/*
 * Groups item configurations together with a start and an end value.
 */
package com.jalverix.platform.common.vo;

import java.util.ArrayList;

public class ItemGroup {

	public int start;
	public int end;
	public ArrayList<ItemConfig> items = new ArrayList<ItemConfig>();
}

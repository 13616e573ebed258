/*
 * Holds a list of recharge cards plus a count that is set separately; getCardNames extracts the
 * card names in list order.
 */
package com.jalverix.platform.common.vo;

import java.util.ArrayList;
import java.util.List;

public class CardList {
	
	public int count;//数量
	public List<CardInfo> cards = new ArrayList<CardInfo>();
	
	public String[] getCardNames(){
		String[] names = null;
		// Returns null, not an empty array, when the list is null or empty.
		if (cards != null && cards.size() > 0) {
			 names = new String[cards.size()];
			 for(int i = 0; i < names.length; i ++){
				 names[i] = cards.get(i).card_name;
			 }
		}
		
		return names;
		
	}
}

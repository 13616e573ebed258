/*
 * Holds only a participateText String with a getter and setter; toString prints it under the
 * LuckyCode label.
 */
package com.jalverix.platform.entry;

public class LuckyCodeInfo {

    private String participateText;

	public String getParticipateText() {
		return participateText;
	}

	public void setParticipateText(String participateText) {
		this.participateText = participateText;
	}

	@Override
	public String toString() {
		return "LuckyCode [participateText=" + participateText + "]";
	}
    
}

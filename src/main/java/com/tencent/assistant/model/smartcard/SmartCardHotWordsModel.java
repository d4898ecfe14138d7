/*
 * Smart card for hot search words, filled from SmartCardHotWords with a title, a link and a word
 * list.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.protocol.jce.HotWordItem;
import com.tencent.assistant.protocol.jce.SmartCardHotWords;

import java.util.List;

public class SmartCardHotWordsModel extends SmartCardBaseModel{
	
	public List<HotWordItem> hotWords;
	private boolean hasHotWords = false;
	
	/**
	 * cardType is set even for null input, which returns false. Otherwise it stores the incoming
	 * list itself, not a copy, and returns true.
	 */
	public boolean setHotWords(SmartCardHotWords value, byte cardType) {
		this.cardType = cardType;
		if(value == null){
			return false;
		} else {
			this.cardTitle = value.title;
			this.cardLink = value.actionUrl;
			this.hotWords = value.hotWordItems;
			return true;
		}
	}
	
	public List<HotWordItem> getHotWords() {
		return hotWords;
	}
	
	public int getHotWordCount(){
		return hotWords != null ? hotWords.size() : 0;
	}
}

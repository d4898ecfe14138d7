/*
 * Base for smart card models. It holds shared header fields, an id derived from type and subtype,
 * and app-id hooks that subclasses override; the defaults return null and remove nothing.
 */
package com.tencent.assistant.model.smartcard;

import java.util.List;

public class SmartCardBaseModel {
	public int cardType;
	public int cardSubType;
	public String cardTitle;
	public String cardSubtitle;
	public String cardDesc;
	public String cardLink;
	public String cardAction;
	public boolean cardVisible;
	
	/**
	 * 用于额外添加的
	 */
	public byte[] cardExtraData = null;
	
	public int cardPeriod = 2000;
	
	public int getCardType() {
		return cardType;
	}

	public String getCardTitle() {
		return cardTitle;
	}

	public int getCardId(){
		return buildCardId(cardType, cardSubType);
	}
	
	/**
	 * Only types 0, 16 and 17 fold in the subtype. Type 0 with subtype 5 gives 10005, type 16 with
	 * subtype 3 gives 16003, and type 4 with any subtype stays 4.
	 */
	public static int buildCardId(int cardType, int cardSubType) {
		int result = cardType;
		if (cardType == 16 || cardType == 0 || cardType == 17) {
			if (cardType == 0) {
				result = 10000 + cardSubType;
			} else {
				result = cardType * 1000 + cardSubType;
			}
		} 
		return result;
	}
	
	/*智能卡片里面关联的所有AppId*/
	public List<Long> getAppIds() {
		return null;
	}
	
    /*移除卡片中与给定AppId关联的应用，默认不处理*/
	public void removeAppIds(List<Long> appIds){
	}
}

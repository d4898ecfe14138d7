/*
 * Tracks a card's shown and clicked flags with a time; getItemId uses the card type-and-subtype
 * id.
 */
package com.tencent.assistant.model.smartcard;

/**
 * 智能卡展示过程数据
 */
public class SmartCardItemState {
	public int itemType;
	public int itemSubType;
	public boolean itemShown;
	public boolean itemClicked;
	public long itemTime;
	
	public int getItemId(){
		return SmartCardBaseModel.buildCardId(itemType, itemSubType);
	}
}

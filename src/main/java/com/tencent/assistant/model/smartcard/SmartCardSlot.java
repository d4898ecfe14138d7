/*
 * Describes a card slot; getSlotId gives the same id getCardId gives that type and subtype.
 */
package com.tencent.assistant.model.smartcard;

public class SmartCardSlot {
	
	public int slotIndex;
	
	public int slotCount;
	
	public int slotType;
	
	public boolean slotVisible;
	
	public int slotCardType;
	
	public int slotSubType;
	
	public int getSlotId(){
		return SmartCardBaseModel.buildCardId(slotCardType, slotSubType);
	}
	
}

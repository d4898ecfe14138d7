/*
 * Smart card for gift packs. setLibao fills the header fields, then the item list and the total,
 * from a SmartCardLibao.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardLibao;
import com.tencent.assistant.protocol.jce.SmartCardLibaoItem;

import java.util.ArrayList;

public class SmartCardLibaoModel extends SmartCardBaseModel{
	public int libaoTotal = 0;
	public int libaoType;
	public ArrayList<SmartCardLibaoItem> libaoItems = null;
	
	public void setLibao(SmartCardLibao smartCardLibao, int cardType) {
		updateLibaoInfo(smartCardLibao, cardType);
		// With null input only cardType changes. libaoItems keeps its earlier value, null at
		// first, and libaoTotal stays as it was.
		if(smartCardLibao != null){
			this.libaoItems = smartCardLibao.items;
			this.libaoTotal = smartCardLibao.total;
		}
	}
	
	private void updateLibaoInfo(SmartCardLibao value, int cardType){
		this.cardType = cardType;
		if(value != null){
			this.cardTitle = value.title;
			this.cardSubtitle = value.subtitle;
			this.cardDesc = value.desc;
			this.cardLink = value.link;
			this.cardAction = value.action;		
		}
	}
}

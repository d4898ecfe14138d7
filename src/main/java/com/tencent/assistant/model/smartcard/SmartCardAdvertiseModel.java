/*
 * Smart card promoting one app, filled from a SmartCardCpaAdvertise whose app is converted by
 * detailToModel.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.SmartCardCpaAdvertise;

public class SmartCardAdvertiseModel extends SmartCardBaseModel {

	public boolean shown;
	public SimpleAppModel advertiseApp;
	public String advertiseTitle;
	public int advertiseType;
	public int advertiseStyle;
	public long advertiseId;
	/** The card's cover picture. */
	public String imageUrl;
	public boolean getShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/*用推广的应用对象进行填充*/
	public void setAdvertise(SmartCardCpaAdvertise smartCardCpaAdvertise, int cardType){
		// cardType is set even for null input, and with null nothing else changes. imageUrl and
		// shown are never set here, and the card header fields stay untouched.
		this.cardType = cardType;
    	if(smartCardCpaAdvertise != null){
    		this.advertiseApp = AppModelHelper.detailToModel(smartCardCpaAdvertise.app);
    		//推广标题
    		this.advertiseTitle = smartCardCpaAdvertise.title;
    		this.advertiseType = smartCardCpaAdvertise.type;
    		this.advertiseStyle = smartCardCpaAdvertise.style;
    		this.advertiseId = smartCardCpaAdvertise.id;
    	}
	}

}

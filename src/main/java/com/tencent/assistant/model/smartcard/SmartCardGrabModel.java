/*
 * Smart card for a number-grab offer tied to one app. setGrabNumber copies the offer and converts
 * its app, and the app-id hooks expose that single app and flag the card once the app is removed.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.manager.PendingFlagManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.SmartCardGrabNumber;

import java.util.ArrayList;
import java.util.List;

public class SmartCardGrabModel extends SmartCardBaseModel {
	public String grabTitle;
	public String grabDesc;
	public int grabCount;
	public int grabType;
	public int grabStart;
	public int grabEnd;
	public boolean grabEnabled;
	public String grabUrl;
	public SimpleAppModel grabApp;
	public boolean grabRemoved = false;
	
	
	public void setGrabNumber(SmartCardGrabNumber smartCardGrabNumber,
			int cardType){
		updateGrabNumber(smartCardGrabNumber, cardType);
	}
	

	private void updateGrabNumber(SmartCardGrabNumber smartCardGrabNumber,
			int cardType) {
		this.cardType = cardType;
		// A null offer still sets cardType but leaves the other fields as they were.
		if (smartCardGrabNumber != null) {
			this.grabTitle = smartCardGrabNumber.title;
			this.grabApp = AppModelHelper
					.detailToModel(smartCardGrabNumber.app);
			this.grabCount = smartCardGrabNumber.count;
			this.grabDesc = smartCardGrabNumber.desc;
			this.grabStart = smartCardGrabNumber.start;
			this.grabEnd = smartCardGrabNumber.end;
			this.grabEnabled = smartCardGrabNumber.enabled;
			this.grabType = smartCardGrabNumber.type;
			this.grabUrl = smartCardGrabNumber.url;
			// Runs after grabApp and grabCount are assigned, and passes the converted app's id and
			// the new count to PendingFlagManager.
			PendingFlagManager.getInstance().updateVersion(Long.valueOf(grabApp.appId), grabCount);
		}
	}

	@Override
	public List<Long> getAppIds() {
		List<Long> list = new ArrayList<Long>();		
		if(grabApp != null ){
			list.add(grabApp.appId);
		}
		return list;
	}

	@Override
	public void removeAppIds(List<Long> removeIds) {
		if(removeIds!= null && removeIds.size() != 0){
			if(grabApp != null ){
				if( removeIds.contains(grabApp.appId)){
					grabRemoved = true;
				}
			}
		}
	}
}

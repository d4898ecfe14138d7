/*
 * Smart card showing one app with a title, description and time, filled by setPlayerShow. The
 * app-id hooks expose and remove that app.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.SmartCardPlayerShow;

import java.util.ArrayList;
import java.util.List;

public class SmartCardPlayerModel extends SmartCardBaseModel {

	public SimpleAppModel playerApp;
	public String playerTitle;
	public String playerDesc;
	public boolean playerVisible;
	public long playerTime;
	
	@Override
	public List<Long> getAppIds() {
		// Unlike the list-based cards, this returns null rather than an empty list when there is
		// no app, including after removeAppIds has cleared it.
		List<Long> list = null;		
		if(playerApp!= null){
			list = new ArrayList<Long>();
			list.add(playerApp.appId);
		}
		return list;	
	}
	
	@Override
	public void removeAppIds(List<Long> removeIds) {
		if(removeIds!= null && removeIds.size() != 0){
			if(playerApp!= null){
				for(Long removeId : removeIds){
					if(removeId.longValue() == playerApp.appId){
						playerApp = null;
						break;
					}
				}
			}
		}
	}
	
	public void setPlayerShow(SmartCardPlayerShow smartCardPlayerModel, int cardType){
		// A null show changes nothing, not even cardType.
		if(smartCardPlayerModel != null){
			this.cardType = cardType;
			this.playerApp = AppModelHelper.detailToModel(smartCardPlayerModel.app);
			this.playerTitle = smartCardPlayerModel.title;
			this.playerDesc = smartCardPlayerModel.desc;
			this.playerTime = smartCardPlayerModel.time;
		}
	}
}

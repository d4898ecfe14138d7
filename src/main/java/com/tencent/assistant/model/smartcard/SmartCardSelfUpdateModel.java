/*
 * Smart card for updating the app itself. setAppList copies the title, subtitle, description and
 * link but not the action, and getAppIds reports the self-update app's id when selfUpdateInfo is
 * set.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.protocol.jce.SmartCardAppList;

import java.util.ArrayList;
import java.util.List;

/**
 * 自升级的智能卡
 */
public class SmartCardSelfUpdateModel extends SmartCardBaseModel {
    public SelfUpdateInfo selfUpdateInfo;
	public LocalApkInfo localApk;
	
	public void setAppList(SmartCardAppList smartAppList, int cardType){
		this.cardType = cardType;
    	if(smartAppList != null){
    		this.cardTitle = smartAppList.title;
    		this.cardSubtitle = smartAppList.subtitle;
    		this.cardDesc = smartAppList.desc;
    		this.cardLink = smartAppList.link;
    	}	
	}
	
	@Override
	public List<Long> getAppIds() {
		List<Long> list = new ArrayList<Long>();
		if(selfUpdateInfo != null){
			list.add(selfUpdateInfo.appId);
		}
		return list;
	}
	
}

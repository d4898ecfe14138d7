/*
 * Smart card of recommended apps. getAppIds reports the first maxCount apps, and removeAppIds
 * drops the listed ones from apps in place.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能卡片推荐应用类
 */
public class SmartCardRecommendAppModel extends SmartCardBaseModel {
	public int maxCount;
	public ArrayList<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();
	@Override
	public List<Long> getAppIds() {
		List<Long> list = new ArrayList<Long>();	
		if(apps!= null && apps.size() > 0){
			for(int i = 0;i < maxCount && i < apps.size(); i++){
				list.add(apps.get(i).appId);
			}
		}
		return list;
	}
	
	@Override
	public void removeAppIds(List<Long> removeIds) {
		if(removeIds!= null && removeIds.size() != 0){
			if(apps!= null && apps.size() != 0){
				List<SimpleAppModel> list = new ArrayList<SimpleAppModel>();
				for(SimpleAppModel appModel : apps){
					if(removeIds.contains(appModel.appId)){
						list.add(appModel);	
					}
				}	
				apps.removeAll(list);
			}
		}
	}
}

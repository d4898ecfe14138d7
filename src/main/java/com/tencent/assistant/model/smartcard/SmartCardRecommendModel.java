/*
 * Turns a server recommendation into card fields and a list of RecommendItem, each pairing an app
 * converted by detailToModel with its reason and the persons behind it. getAppIds and removeAppIds
 * then work on the app ids of those items.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.SmartCardRecommandation;
import com.tencent.assistant.protocol.jce.SmartCardRecommandedItem;
import com.tencent.assistant.protocol.jce.SmartCardRecommandedPerson;

import java.util.ArrayList;
import java.util.List;

public class SmartCardRecommendModel extends SmartCardBaseModel {
	public int maxCount;
	public List<RecommendItem> recommendItems;	
	public long recommendId;
	public int recommendType;	
	/** The user the card was recommended for; setRecommendation has no source for it. */
	public long uin;

	public int itemCount = 0;
	
	/**
	 * A null recommendation returns false and leaves every field, including cardType, unchanged.
	 */
	public boolean setRecommendation(int cardType, SmartCardRecommandation recommendation) {
		if (null == recommendation) {
			return false;
		}
		
		boolean hasRecommendation = false;
		this.cardType = cardType;
		this.cardTitle = recommendation.title;
		this.recommendId = recommendation.id;
		this.cardSubtitle = recommendation.subtitle;
		this.cardLink = recommendation.link;
		
    	// The existing list is reused and cleared, so old items disappear even when the new
    	// recommendation has none. True is returned only when at least one item was added.
    	if (recommendItems == null) {
    		recommendItems = new ArrayList<RecommendItem>();
    	} else {
    		recommendItems.clear();
    	}
    	
		if(recommendation.items != null && recommendation.items.size() > 0){
			for(SmartCardRecommandedItem item : recommendation.items){
				RecommendItem recommendItem = new RecommendItem();
				recommendItem.reason = item.reason;
				recommendItem.app = AppModelHelper.detailToModel(item.app);
				recommendItem.persons = convertPersons(item.persons);
				recommendItems.add(recommendItem);
			}
			hasRecommendation = true;
		}		
		return hasRecommendation;
	}
	
	/**
	 * Never returns null. A null or empty input gives an empty list; otherwise there is one
	 * PersonInfo per person, in the same order.
	 */
	public List<PersonInfo> convertPersons(List<SmartCardRecommandedPerson> personList){
		List<PersonInfo> persons = new ArrayList<PersonInfo>();
		if(personList != null && personList.size() > 0){
			for(SmartCardRecommandedPerson per : personList){
				PersonInfo pInfo = new PersonInfo();
				pInfo.setPerson(per);
				persons.add(pInfo);			
			}
		}
		
		return persons;
	}
	
	@Override
	public List<Long> getAppIds() {
		List<Long> list = new ArrayList<Long>();		
		if(recommendItems != null && recommendItems.size() > 0){
			// Stops at maxCount or at the end of the list, whichever comes first. With maxCount 2
			// and four items, two ids are returned.
			for(int i = 0;i < maxCount && i < recommendItems.size(); i++){
				list.add(recommendItems.get(i).app.appId);
			}
		}
		return list;
	}
	
	@Override
	public void removeAppIds(List<Long> removeIds) {
		if(removeIds!= null && removeIds.size() != 0){
			if(recommendItems!= null && recommendItems.size() != 0){
				List<RecommendItem> list = new ArrayList<RecommendItem>();
				for(RecommendItem item : recommendItems){
					if(removeIds.contains(item.app.appId)){
						list.add(item);	
					}
				}	
				recommendItems.removeAll(list);
			}
		}
	}
	
}

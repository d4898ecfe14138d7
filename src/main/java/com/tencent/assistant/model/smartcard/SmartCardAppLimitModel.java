/*
 * A smart card that holds a list of apps, of which only the first limit count. It reports those
 * apps' ids and drops any app whose id the caller names.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;

public class SmartCardAppLimitModel extends SmartCardBaseModel {
	public ArrayList<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();
	public int limit;

	@Override
	public List<Long> getAppIds() {
		List<Long> result = new ArrayList<Long>();
		if (apps != null && apps.size() > 0) {
			// Stops at whichever is smaller, so limit 3 with 5 apps gives 3 ids, and a limit of 0
			// or below gives none.
			for (int i = 0; i < limit && i < apps.size(); ++i) {
				result.add(apps.get(i).appId);
			}
		}
		return result;
	}

	@Override
	public void removeAppIds(List<Long> appIdlist) {
		if (appIdlist == null || appIdlist.size() == 0 || apps == null || apps.size() == 0) {
			return;
		}
		List<SimpleAppModel> deleteItems = new ArrayList<SimpleAppModel>();
		for (SimpleAppModel item : apps) {
			if (appIdlist.contains(item.appId)) {
				deleteItems.add(item);
			}
		}
		// Matches are collected first and removed after the loop, because removing inside a
		// for-each would throw ConcurrentModificationException.
		apps.removeAll(deleteItems);
	}
}

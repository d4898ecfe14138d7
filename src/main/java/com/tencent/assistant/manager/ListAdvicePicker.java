/*
 * Advice picker that draws only from the popup list; the primary and category lists and the
 * category id play no part here.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.AdviceAppCollection;

class ListAdvicePicker extends AdvicePicker {

	public ListAdvicePicker(AdviceAppCollection adviceAppCollection) {
		super(adviceAppCollection);
	}

	@Override
	public boolean shouldShowAdvice(long appId, String excludePackage, long categoryId) {

		boolean flag = false;
		if(popupAdvices != null){
			flag = hasEligibleInList(popupAdvices, appId, excludePackage);
		}

		return flag;
	}

}

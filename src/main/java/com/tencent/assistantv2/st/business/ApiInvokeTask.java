/*
 * Runnable that ApiInvokeSTManager posts to its handler thread; run serializes the held struct and
 * saves the bytes in StDataTable under the owner's statistics type.
 */
package com.tencent.assistantv2.st.business;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.utils.JceSerializer;

class ApiInvokeTask implements Runnable {
	
	final ApiInvokeSTManager owner;
	final JceStruct struct;

	ApiInvokeTask(ApiInvokeSTManager owner, JceStruct req) {
		this.owner = owner;
		struct = req;
	}
	@Override
	public void run() {
		StDataTable.getInstance().saveData(owner.getSTType(), JceSerializer.serializeJceStruct(struct));
	}
	
}

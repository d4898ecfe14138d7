/*
 * Runnable that CSChannelSTManager posts to its handler thread outside dev builds; run serializes
 * the channel record and stores it in StDataTable under the manager's statistics type.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.utils.JceSerializer;

class CSChannelTask implements Runnable {
	
	final CSChannelSTManager owner;
	final StatCSChannelData data;

	CSChannelTask(CSChannelSTManager owner, StatCSChannelData statCSChannelData) {
		this.owner = owner;
		data = statCSChannelData;
	}
	@Override
	public void run() {
		StDataTable.getInstance().saveData(owner.getSTType(), JceSerializer.serializeJceStruct(data));
	}
	
}

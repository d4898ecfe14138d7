/*
 * Base for managers that collect serialized records in the pending list and write them to
 * StDataTable as one batch on flush; submit hands each record to a BufferedSubmitTask on a
 * temporary thread.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

public  abstract class BufferedSTManager extends BaseSTManagerV2 {

	protected List<byte[]> pending = null;
	StDataTable table = null;

	protected BufferedSTManager() {
		pending = new ArrayList<byte[]>(5);
		table = StDataTable.getInstance();
	}

	@Override
	public void flush() {
		if (pending != null && pending.size() > 0) {
			table.saveDataBatch(getSTType(), pending);
			// Clearing after the batch save means the next flush starts empty, so a record is not
			// written twice.
			pending.clear();
		}
	}

	public void submit(final byte[] statData) {
		TemporaryThreadManager.get().start(new BufferedSubmitTask(this, statData));
	}
	
}

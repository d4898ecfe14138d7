/*
 * Records a process error as statistics type 19. reportProcessError builds the record from the
 * result, the description, "BRAND MODEL" and the SDK string from android.os.Build, Jce-serializes
 * it and saves it in StDataTable rather than sending it; flush does nothing.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatDevProcessError;
import com.tencent.assistant.utils.JceSerializer;

public class ProcessErrorStManager extends BaseSTManagerV2 {

	@Override
	public byte getSTType() {
		return 19;
	}

	@Override
	public void flush() {
	}

	public void reportProcessError(int procResult, String procErrorDesc) {
		String brand = android.os.Build.BRAND; 
		String model = android.os.Build.MODEL; 
		String sdkversion = android.os.Build.VERSION.SDK; 
		StatDevProcessError item = new StatDevProcessError(procResult, procErrorDesc, brand+" "+model, sdkversion);
		StDataTable.getInstance().saveData(getSTType(), JceSerializer.serializeJceStruct(item));
	}

}

/*
 * Writes network traffic records to StDataTable. reportTraffic serializes each StatTraffic and
 * saves the results as one batch under type 3, the same value getSTType returns.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatTraffic;
import com.tencent.assistant.utils.JceSerializer;

import java.util.ArrayList;
import java.util.List;

public class TrafficSTManager extends BaseSTManagerV2 {

	private static TrafficSTManager instance = null;
	private ArrayList<StatTraffic> trafficList = null;
	private StDataTable table = null;

	@Override
	public byte getSTType() {
		return 3;
	}

	public TrafficSTManager() {
		trafficList = new ArrayList<StatTraffic>();
		table = StDataTable.getInstance();
	}

	public static void reportTraffic(List<StatTraffic> traffic) {
		if(traffic != null && traffic.size() > 0){
			List<byte[]> dataList = new ArrayList<byte[]>();
			for(int i=0; i < traffic.size(); i++){
				// Entries that serialize to null or zero bytes are skipped, and if every entry is
				// skipped an empty batch is still passed to saveDataBatch. A null or empty input
				// list writes nothing.
				byte[] serializeData = JceSerializer.serializeJceStruct(traffic.get(i));
				if(serializeData != null && serializeData.length > 0)
					dataList.add(serializeData);
			}				
			StDataTable.getInstance().saveDataBatch((byte) 3, dataList);
		} 
	}

	@Override
	public void flush() {
	}

}

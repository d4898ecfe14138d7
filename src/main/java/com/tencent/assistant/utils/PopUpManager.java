/*
 * Holds the entry point and shared state for popups. checkAndShow runs a PopUpCheckTask on a
 * temporary thread. showPopUp records the shown popup in the table and in the in-memory history,
 * then launches StartPopWindowActivity. reportPopUpStat sends a stat event.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.activity.StartPopWindowActivity;
import com.tencent.assistant.db.table.PopUpInfoTable;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

/**
 * 
 * 漏斗插屏管理机
 * 
 */
public class PopUpManager {
	
	private static boolean enabled = true;
	
	static PopUpInfoTable popUpTable = new PopUpInfoTable();
	
	/**
	 * In-memory history, newest first; PopUpCheckTask reloads it from popUpTable whenever it is
	 * empty.
	 */
	static ArrayList<PopUpInfo> popUpHistory = new ArrayList<PopUpInfo>();
	
	public synchronized static void checkAndShow(Context context,boolean isLogicHome,int activityPageId){
		TemporaryThreadManager.get().start(new PopUpCheckTask(activityPageId, isLogicHome, context));
	}

	
	static void showPopUp(Context context, PopUpInfo info, int activityPageId) {
		PopUpInfo historyInfo = new PopUpInfo();
		historyInfo.id = info.id;
		historyInfo.startTime = System.currentTimeMillis();
		historyInfo.intervalDays = info.intervalDays;
		// The record is saved before the launch, so a failed startActivity still counts as shown
		// for the interval and same-day checks.
		popUpTable.savePopUpInfo(historyInfo);
		popUpHistory.add(0, historyInfo);
		Intent intent = new Intent(context, StartPopWindowActivity.class);
		intent.putExtra("extra_pop_info", info);
		intent.putExtra("preActivityTagName", activityPageId);
		try {
			context.startActivity(intent);
		} catch (Throwable t) {
		}
	}

	public static void reportPopUpStat(int activityPageId, long infoId,
			int status) {
		// extraData takes the form "id|||status"; for example id 12 with status 3 gives "12|||3".
		String key = infoId + "|||" + status;
		STInfoV2 info = new STInfoV2(2017, "-1", activityPageId, "-1", 100);
		info.extraData = key;
		StatReporter.reportSTInfo(info);
	}
}

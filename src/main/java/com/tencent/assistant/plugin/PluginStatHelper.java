/*
 * Turns scene, slot and action values supplied by plugins into STInfoV2 records for the host
 * statistics layer, or forwards raw byte payloads to two report managers. The plain overloads pass
 * the record and a parameter map to StatReporter.applyStatParams. The immediate variant flags the
 * record and hands it to reportSTInfo.
 */
package com.tencent.assistant.plugin;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.TagViewHolder;
import com.tencent.assistantv2.st.business.ConnectionTypeStatManager;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Map;

public class PluginStatHelper
{
    public static void logUserAction(int scene, int sourceScene, String slotId, int actionId, byte actionCate, Map<String, String> params, byte[] recommendId)
	{
        STInfoV2 stInfoV2 = new STInfoV2(scene, slotId, sourceScene, "-1", actionId);
        stInfoV2.recommendId = recommendId;
        StatReporter.applyStatParams(stInfoV2, params);
	}

    public static void logUserAction(int scene, int sourceScene, String slotId, int actionId, byte actionCate, Map<String, String> params)
	{
        STInfoV2 stInfoV2 = new STInfoV2(scene, slotId, sourceScene, "-1", actionId);
        StatReporter.applyStatParams(stInfoV2, params);
	}

	public static void logUserActionImmediatly(int scene, int sourceScene, String slotId, int actionId, long appCode, String callerPkgName, byte[] recommendId)
	{
        // The caller package name goes into extraData and appCode into pushId. isImmediately is
        // set before reportSTInfo so that the reporter sees the record already flagged.
        STInfoV2 stInfoV2 = new STInfoV2(scene, slotId, sourceScene, "-1", actionId);
        stInfoV2.extraData = callerPkgName;
        stInfoV2.pushId = appCode;
        stInfoV2.recommendId = recommendId;
        stInfoV2.isImmediately = true;
        StatReporter.reportSTInfo(stInfoV2);

	}

	public static void logConnectionTypeAction(byte[] pushInfo)
	{
        ConnectionTypeStatManager.getInstance().report(pushInfo);
    }

	public static void logPhotoBackupTypeAction(byte[] pushInfo)
	{
        TagViewHolder.getInstance().report(pushInfo);
    }


}

/*
 * Collects user-action statistics and either batches them into StDataTable or sends them at once
 * to the logger. report posts a UserActionReportTask to a shared handler thread after 50 ms. That
 * task flushes the batch once it holds ten or more entries and then adds the new StatUserAction.
 * flush and flushActions store the queued actions under type 6, while reportRealTime skips the
 * queue and hands one length-prefixed action to logger.
 */
package com.tencent.assistantv2.st.business;

import android.os.Handler;

import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatUserAction;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserActionSTManager extends BaseSTManagerV2 {
    /**
     * The field is static, so every instance posts its tasks to the same handler thread.
     */
    private static Handler handler = null;
    /**
     * Wrapped as a synchronized list so that single add and remove calls are atomic; flushActions
     * copies it before iterating.
     */
    List<StatUserAction> actionList = Collections.synchronizedList(new ArrayList());

    public UserActionSTManager() {
        if (handler == null) {
            handler = ThreadHandlers.createThreadHandler("UserActionLogHandler");
        }
    }

    @Override
    public byte getSTType() {
        return 6;
    }

    @Override
    public void flush() {
        flushActions();
    }

    @Override
    public void report(STInfoV2 info) {
        if (handler != null) {
            // The action is built later on the handler thread, not on the caller's thread; if the
            // handler is null the event is dropped.
            handler.postDelayed(new UserActionReportTask(this, info), 50);
        }
    }

    @Override
    public void reportRealTime(STInfoV2 info) {
        StatUserAction buildUserAction = buildUserAction(info);
        XLog.d("logReport", "**** 实时上报 类型 secen =" + buildUserAction.scene + " type = " + buildUserAction.actionId);
        byte[] encodeWithLength = StatUtils.encodeWithLength(buildUserAction);
        if (logger != null) {
            logger.onSendData(getSTType(), encodeWithLength);
        }
    }

    public void flushActions() {
        try {
            if (actionList != null) {
                List serialized = new ArrayList();
                // Works on a copy, so actions added while serializing are neither written nor
                // removed; removeAll then drops only the copied ones.
                List snapshot = new ArrayList(actionList);
                for (StatUserAction action : (List<StatUserAction>) snapshot) {
                    serialized.add(JceSerializer.serializeJceStruct(action));
                }
                // only drop the actions once they have been stored
                if (StDataTable.getInstance().insertList(getSTType(), serialized)) {
                    actionList.removeAll(snapshot);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the tracking fields from info and always adds base info, guid, app version and server
     * time. A null info yields a record with only those common fields and no clientType.
     */
    final StatUserAction buildUserAction(STInfoV2 info) {
        if (info != null) {
            XLog.d("NewLog", "******** useraction scene=" + info.scene + " sourceScene=" + info.sourceScene + " status=" + info.status + " action=" + info.actionId + " slotId=" + info.getFinalSlotId() + " sourceslotId=" + info.sourceSceneSlotId + " extraData=" + info.extraData + " via=" + info.callerVia + " searchId=" + info.searchId + " searchPreId=" + info.searchPreId + " recommenId=" + info.recommendId + " traceId=" + info.traceId + " contentId=" + info.contentId);
        }
        StatUserAction statUserAction = new StatUserAction();
        if (info != null) {
            statUserAction.scene = info.scene;
            statUserAction.sourceScene = info.sourceScene;
            // This is the slot id with the status inserted, so slotId "03_001" with status "01"
            // gives "03_001_01".
            statUserAction.slotId = info.getFinalSlotId();
            statUserAction.sourceSceneSlotId = info.sourceSceneSlotId;
            statUserAction.actionId = info.actionId;
            statUserAction.extraData = info.extraData;
            statUserAction.appId = info.appId;
            statUserAction.packageName = info.packageName;
            statUserAction.clientType = 2;
            statUserAction.recommendId = info.recommendId;
            statUserAction.pushInfo = info.pushInfo;
            statUserAction.contentId = info.contentId;
            statUserAction.searchPreId = info.searchPreId;
            statUserAction.expatiation = info.expatiation;
            // Both caller fields are strings in info and are parsed to numbers by StringUtils
            // here.
            statUserAction.callerUin = StringUtils.parseLong(info.callerUin);
            statUserAction.callerVia = info.callerVia;
            statUserAction.callerVersionCode = StringUtils.parseInt(info.callerVersionCode);
            statUserAction.traceId = info.traceId;
        }
        statUserAction.baseInfo = getBaseInfo();
        // When info is null or its pushId is zero or negative, StatConfig.getTimestamp() is used
        // instead; a pushId of 0 therefore becomes the current timestamp.
        if (info == null || info.pushId <= 0) {
            statUserAction.pushId = StatConfig.getTimestamp();
        } else {
            statUserAction.pushId = info.pushId;
        }
        statUserAction.guid = StatConfig.getGuid();
        // Written as the app version, an underscore, then the build number.
        statUserAction.appVersion = Global.getAppVersion() + "_" + Global.getBuildNo();
        statUserAction.timestamp = StatUtils.getServerTime();
        return statUserAction;
    }
}

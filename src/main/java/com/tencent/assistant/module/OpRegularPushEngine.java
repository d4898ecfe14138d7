/*
 * Singleton that asks the server in one request for three kinds of operational info, typed 1, 2
 * and 3, which getInfoClass maps to FlashInfo, PopUpInfo and PushInfo. On success the whole
 * response is first saved through AppSingletonManager, and getInfosByType then reads that saved
 * copy rather than the response in hand, decoding each matching entry's bytes into its struct
 * class. Flash entries refresh thumbnails, the first push entry is saved and reported, and
 * lastSyncTime records the success under the class lock. Failures are only logged in dev builds.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.manager.PushInfoManager;
import com.tencent.assistant.manager.ThumbnailManager;
import com.tencent.assistant.model.FlashModel;
import com.tencent.assistant.module.callback.GetOpRegularPushCallback;
import com.tencent.assistant.npc.NpcConfigManager;
import com.tencent.assistant.protocol.jce.FlashInfo;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.page.PushInfoReportService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OpRegularPushEngine extends BaseEngine<GetOpRegularPushCallback> {

    /**
     * Created lazily in getInstance; lastSyncTime is static, and both its read in getLastSyncTime
     * and its write in onRequestSuccessed hold the class lock.
     */
    private static OpRegularPushEngine instance = null;
    private static long lastSyncTime = 0;

    public static synchronized OpRegularPushEngine getInstance() {
        if (instance == null) {
            instance = new OpRegularPushEngine();
        }

        return instance;
    }

    /**
     * All three params send timestamp 0; only the push param also carries recent push ids and the
     * flag bits.
     */
    public int sendOpRegularRequest() {
        GetOpRegularInfoRequest request = new GetOpRegularInfoRequest();
        request.params = new ArrayList<OpRegularParam>();

        OpRegularParam flashParam = new OpRegularParam();
        flashParam.type = 1;
        flashParam.timestamp = 0;
        request.params.add(flashParam);

        OpRegularParam popParam = new OpRegularParam();
        popParam.type = 2;
        popParam.timestamp = 0;
        request.params.add(popParam);

        OpRegularParam pushParam = new OpRegularParam();
        pushParam.type = 3;
        pushParam.timestamp = 0;
        pushParam.pushIds = PushInfoManager.getInstance().getRecentPushIds();

        // 是否接受消息推送的标志
        int f = 0;
        // The two settings form a two-digit binary string with the personal bit first: personal on
        // and recommend off gives "10", which parses to 2. If anything throws, f stays 0.
        try {
            f = Integer.parseInt((SettingsManager.getInstance().isPersonalMessagePushPrompt() ? "1" : "0") + ""
                    + (SettingsManager.getInstance().isRecommendMessagePushPrompt() ? "1" : "0"), 2);
        } catch (Exception e) {

        }
        // Bit 2 is added on top, so the example above becomes 2 | 4 = 6.
        if (NpcConfigManager.getInstance().isAvailable()) {
            f |= 1 << 2;
        }

        if (Global.isDev()) {
            XLog.d("Splash", "sendRequest.push flags:" + f );
        }
        pushParam.flags = f;

        request.params.add(pushParam);

        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (Global.isDev()) {
            XLog.d("Splash", "on succeed.seq:" + seq + ",resp:" + response);
        }
        // A null response is ignored entirely: nothing is saved, the sync time is not updated and
        // nothing is reported.
        if (null != response) {
            GetOpRegularInfoResponse myResponse = (GetOpRegularInfoResponse) response;

            // Saving must come before getInfosByType, which reads the stored response, not
            // myResponse.
            AppSingletonManager.getInstance().saveOpRegularInfo(myResponse);
            SettingsManager.getInstance().saveValue("otherpush_update_refresh_suc_time", Long.valueOf(System.currentTimeMillis()));
            // The saved setting and lastSyncTime take separate currentTimeMillis readings, so they
            // can differ slightly.
            synchronized (OpRegularPushEngine.class) { lastSyncTime = System.currentTimeMillis(); }

            PushInfo firstOut = null;
            if (myResponse.getInfoList() != null && !myResponse.getInfoList().isEmpty()) {
                myResponse.getInfoList().size();

                // Type 1 maps to FlashInfo in getInfoClass, matching the FlashInfo cast in
                // saveFlashInfos.
                saveFlashInfos(getInfosByType((byte) 1));

                // 取第一条推送信息并存储
                firstOut = getFirstPushInfo(getInfosByType((byte) 3));
                savePushInfo(firstOut);
            }
            // Runs even when no push entry was found, passing null; a present but empty info list
            // also reaches here with null.
            PushInfoReportService.report(firstOut);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errCode, JceStruct request, JceStruct response) {
        if (Global.isDev()) {
            XLog.d("Splash", "on failed.seq:" + seq + ",resp:" + response);
        }
    }


    /**
     * 根据类型从response列表中取出相应的对象
     */
    public ArrayList<Object> getInfosByType(byte type) {
        // Returns an empty list, never null, when nothing is stored, the stored list is empty or
        // the type has no class. Stored order is kept, and elements are of the class getInfoClass
        // picks, so callers cast to it.
        ArrayList<Object> retList = new ArrayList<Object>();
        ArrayList<OpRegularInfo> retArray = null;
        GetOpRegularInfoResponse response = AppSingletonManager.getInstance().getOpRegularInfo();
        if (null != response) {
            retArray = response.getInfoList();
            if (null != retArray && retArray.size() > 0) {
                Class<? extends JceStruct> clazz = getInfoClass(type);
                if (null != clazz) {
                    for (OpRegularInfo info : retArray) {
                        if (info.type == type) {
                            retList.add(JceSerializer.parseJceStruct(info.data, clazz));
                        }
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Only types 1, 2 and 3 have a class; any other byte gives null, which makes getInfosByType
     * return an empty list.
     */
    private Class<? extends JceStruct> getInfoClass(byte type) {
        Class<? extends JceStruct> clazz = null;
        switch (type) {
            case 1:
                clazz = FlashInfo.class;
                break;
            case 2:
                clazz = PopUpInfo.class;
                break;
            case 3:
                clazz = PushInfo.class;
                break;
        }
        return clazz;
    }

    /**
     * Wraps each non-null entry in a FlashModel and refreshes a new ThumbnailManager with the
     * result; an empty input still calls refresh with an empty list.
     */
    private void saveFlashInfos(ArrayList<Object> infoList) {
        List<FlashModel> flashInfoList = null;
        try {
            flashInfoList = new ArrayList<FlashModel>();
            if (null != infoList && infoList.size() > 0) {
                for (Iterator<Object> it = infoList.iterator(); it.hasNext(); ) {
                    FlashInfo info = (FlashInfo) it.next();
                    if (null != info) {
                        FlashModel flash = new FlashModel(info);
                        flashInfoList.add(flash);
                    }
                }
            }

            ThumbnailManager tm = new ThumbnailManager();
            tm.refresh(flashInfoList);
        } finally {
        }
    }

    private void savePushInfo(PushInfo info) {
        try {
            if (info != null) {
                PushInfoManager.getInstance().savePushInfo(info);
            }
        } finally {
        }
    }

    /**
     * The first element of the type-3 list, or null when it is empty; any later push entries are
     * dropped.
     */
    private PushInfo getFirstPushInfo(ArrayList<Object> infoList) {
        return (infoList != null && infoList.size() > 0) ? (PushInfo) infoList.get(0) : null;
    }

    public static synchronized long getLastSyncTime() {
        return lastSyncTime;
    }
}

/*
 * Sends user-profile updates to the server and records in settings whether each wise download
 * switch value reached it. requestSwitchUpdate builds and sends the request on a temporary thread
 * through SetUserProfileTask, which stores the returned sequence number with a profile type in
 * pendingRequestTypes. The success and failure callbacks look up that type to decide which setting
 * or event to touch, and then drop the entry. Type 1 maps to UPDATE and type 3 to NEW_DOWNLOAD.
 * The outcome of type 4 is posted to the app event handler. Sequences with no entry are ignored.
 */
package com.tencent.assistant.module;

import android.os.Message;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.AppSecretUserProfile;
import com.tencent.assistant.protocol.jce.SetUserProfileRequest;
import com.tencent.assistant.protocol.jce.UserProfile;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SetUserProfileEngine extends JceRequestEngine {
    private static SetUserProfileEngine instance;
    // Request sequence number -> profile type sent with that request
    Map<Integer, Integer> pendingRequestTypes = Collections.synchronizedMap(new HashMap());

    private SetUserProfileEngine() {
    }

    /**
     * Lazy singleton: the static synchronized method and the inner block lock the same class
     * monitor, so creation happens once.
     */
    public static synchronized SetUserProfileEngine getInstance() {
        SetUserProfileEngine setUserProfileEngine;
        synchronized (SetUserProfileEngine.class) {
            if (instance == null) {
                instance = new SetUserProfileEngine();
            }
            setUserProfileEngine = instance;
        }
        return setUserProfileEngine;
    }

    public void requestSwitchUpdate(boolean enabled, AppConst.WISE_DOWNLOAD_SWITCH_TYPE switchType) {
        // Returns at once. The mapping from sequence to type appears only after SetUserProfileTask
        // has run on the other thread.
        TemporaryThreadManager.get().start(new SetUserProfileTask(this, switchType, enabled));
    }

    /**
     * Re-sends the current value of every wise download switch whose server-synced flag is still
     * false. Both UPDATE and NEW_DOWNLOAD are checked independently on each call.
     */
    public void syncDownloadSwitches() {
        boolean isWiseSwitchServerSynced = SettingsManager.getInstance().isWiseSwitchServerSynced(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE);
        if (!isWiseSwitchServerSynced) {
            // getInstance() returns this same object, because the constructor is private and only
            // getInstance creates one. The switch value re-sent is the one currently stored in
            // SettingsManager.
            getInstance().requestSwitchUpdate(SettingsManager.getInstance().isWiseSwitchEnabled(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE), AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE);
        }
        isWiseSwitchServerSynced = SettingsManager.getInstance().isWiseSwitchServerSynced(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD);
        if (!isWiseSwitchServerSynced) {
            getInstance().requestSwitchUpdate(SettingsManager.getInstance().isWiseSwitchEnabled(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD), AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD);
        }
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // Only sequences recorded by SetUserProfileTask or elsewhere in pendingRequestTypes are
        // handled; any other reply is skipped, including the log line.
        if (this.pendingRequestTypes.containsKey(Integer.valueOf(seq))) {
            switch (((Integer) this.pendingRequestTypes.get(Integer.valueOf(seq))).intValue()) {
                case 1:
                    SettingsManager.getInstance().setWiseSwitchServerSynced(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE, true);
                    break;
                case 3:
                    SettingsManager.getInstance().setWiseSwitchServerSynced(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD, true);
                    break;
                case 4:
                    Message obtainMessage = AstApp.getInstance().getEventHandler().obtainMessage();
                    // The payload comes from the original request, not the response: the data of
                    // its first profile is parsed back into an AppSecretUserProfile and posted
                    // with what 1167.
                    obtainMessage.obj = JceSerializer.parseJceStruct(((UserProfile) ((SetUserProfileRequest) request).getProfiles().get(0)).getData(), AppSecretUserProfile.class);
                    obtainMessage.what = 1167;
                    AstApp.getInstance().getEventHandler().sendMessage(obtainMessage);
                    break;
            }
            // Removing the entry after handling keeps the map from growing, and it makes a
            // repeated callback for the same sequence a no-op.
            this.pendingRequestTypes.remove(Integer.valueOf(seq));
            Log.v("SetUserProfileEngine", "onRequestSuccessed");
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        if (this.pendingRequestTypes.containsKey(Integer.valueOf(seq))) {
            switch (((Integer) this.pendingRequestTypes.get(Integer.valueOf(seq))).intValue()) {
                case 1:
                    // Storing false keeps the switch marked unsynced, so syncDownloadSwitches
                    // re-sends it on its next call.
                    SettingsManager.getInstance().setWiseSwitchServerSynced(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE, false);
                    break;
                case 3:
                    SettingsManager.getInstance().setWiseSwitchServerSynced(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD, false);
                    break;
                case 4:
                    Message obtainMessage = AstApp.getInstance().getEventHandler().obtainMessage();
                    // A type 4 failure posts what 1168 with no payload.
                    obtainMessage.what = 1168;
                    AstApp.getInstance().getEventHandler().sendMessage(obtainMessage);
                    break;
            }
            this.pendingRequestTypes.remove(Integer.valueOf(seq));
        }
    }
}

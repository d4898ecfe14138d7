/*
 * Builds and sends one SetUserProfileRequest for a wise download switch on a background thread. It
 * then records the request's sequence number in the engine's pendingRequestTypes, so the engine's
 * callbacks know which switch the reply belongs to. The switch value is wrapped in a profile
 * struct for that switch type, serialized, and placed in a UserProfile whose type byte equals the
 * recorded number.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.protocol.jce.AutoDownloadNewAppUserProfile;
import com.tencent.assistant.protocol.jce.AutoDownloadUserProfile;
import com.tencent.assistant.protocol.jce.SetUserProfileRequest;
import com.tencent.assistant.protocol.jce.UserProfile;
import com.tencent.assistant.utils.JceSerializer;

import java.util.ArrayList;

class SetUserProfileTask implements Runnable {
    final SetUserProfileEngine engine;
    final boolean enabled;
    final AppConst.WISE_DOWNLOAD_SWITCH_TYPE switchType;

    SetUserProfileTask(SetUserProfileEngine setUserProfileEngine, AppConst.WISE_DOWNLOAD_SWITCH_TYPE switchType, boolean enabled) {
        this.engine = setUserProfileEngine;
        this.switchType = switchType;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        UserProfile userProfile;
        // The recorded type is 1 for UPDATE and becomes 3 for NEW_DOWNLOAD. It must match the byte
        // given to UserProfile and the cases in the engine callbacks.
        int i = 1;
        if (this.switchType == AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE) {
            AutoDownloadUserProfile autoDownloadUserProfile = new AutoDownloadUserProfile(this.enabled ? 1 : 0);
            userProfile = new UserProfile((byte) 1, JceSerializer.serializeJceStruct(autoDownloadUserProfile), 0);
        } else if (this.switchType == AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD) {
            AutoDownloadNewAppUserProfile autoDownloadNewAppUserProfile = new AutoDownloadNewAppUserProfile(this.enabled ? 1 : 0);
            userProfile = new UserProfile((byte) 3, JceSerializer.serializeJceStruct(autoDownloadNewAppUserProfile), 0);
            i = 3;
        } else {
            // Any other switch type sends nothing and records nothing.
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(userProfile);
        SetUserProfileRequest setUserProfileRequest = new SetUserProfileRequest();
        setUserProfileRequest.profiles = arrayList;
        int send = this.engine.send(setUserProfileRequest);
        // This put happens after send returns, so the entry exists only once the request is
        // already on its way.
        this.engine.pendingRequestTypes.put(Integer.valueOf(send), Integer.valueOf(i));
    }
}

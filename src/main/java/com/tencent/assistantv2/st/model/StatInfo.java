/*
 * A statistics record that adds app id, install state, source tag and source type to the common
 * fields. The constructors either set a few fields directly or copy every common field from an
 * STCommonInfo.
 */
package com.tencent.assistantv2.st.model;

public class StatInfo extends STCommonInfo {
    public long appId;
    public int installState = 0;
    public String sourceTag = "";
    public int sourceType = 0;

    public StatInfo() {
    }

    /**
     * The first long parameter is not used. Scene, slotId and status keep their defaults of 2000,
     * "-1" and "00".
     */
    public StatInfo(long ignored, int sourceScene, long appId, String extraData, long searchId) {
        this.sourceScene = sourceScene;
        this.appId = appId;
        this.extraData = extraData;
        this.searchId = searchId;
    }

    /**
     * Works like the five-argument form and also sets slotId.
     */
    public StatInfo(long ignored, int sourceScene, long appId, String extraData, long searchId, String slotId) {
        this.sourceScene = sourceScene;
        this.appId = appId;
        this.extraData = extraData;
        this.searchId = searchId;
        this.slotId = slotId;
    }

    /**
     * Copies the fields one by one. recommendId is a reference copy, so both records share the
     * same array. A null source leaves all defaults in place, and the fields that only StatInfo
     * declares always keep their defaults here.
     */
    public StatInfo(STCommonInfo sTCommonInfo) {
        if (sTCommonInfo != null) {
            this.scene = sTCommonInfo.scene;
            this.sourceScene = sTCommonInfo.sourceScene;
            this.slotId = sTCommonInfo.slotId;
            this.sourceSceneSlotId = sTCommonInfo.sourceSceneSlotId;
            this.status = sTCommonInfo.status;
            this.actionId = sTCommonInfo.actionId;
            this.extraData = sTCommonInfo.extraData;
            this.recommendId = sTCommonInfo.recommendId;
            this.contentId = sTCommonInfo.contentId;
            this.pushId = sTCommonInfo.pushId;
            this.pushInfo = sTCommonInfo.pushInfo;
            this.callerVia = sTCommonInfo.callerVia;
            this.callerUin = sTCommonInfo.callerUin;
            this.callerPackageName = sTCommonInfo.callerPackageName;
            this.callerVersionCode = sTCommonInfo.callerVersionCode;
            this.traceId = sTCommonInfo.traceId;
            this.searchId = sTCommonInfo.searchId;
            this.searchPreId = sTCommonInfo.searchPreId;
            this.expatiation = sTCommonInfo.expatiation;
            this.rankGroupId = sTCommonInfo.rankGroupId;
        }
    }
}

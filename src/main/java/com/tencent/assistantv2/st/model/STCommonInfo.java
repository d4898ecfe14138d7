/*
 * Holds the tracking fields shared by statistics records: scene and source scene with their slot
 * ids, action, status, content id, and caller details from an external launch. By default a record
 * has scene 2000, slot "-1" and status "00". The update methods derive actionId and status from an
 * app's state through STInfoUtils. getFinalSlotId joins slotId and status for reporting.
 */
package com.tencent.assistantv2.st.model;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STExternalInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

import java.io.Serializable;

public class STCommonInfo implements Serializable, Cloneable {
    public int actionId;
    public String callerPackageName;
    public String callerUin;
    public String callerVersionCode;
    public String callerVia;
    public String contentId;
    public String expatiation;
    public String extraData;
    public long pushId;
    public String pushInfo;
    public int rankGroupId;
    public byte[] recommendId = null;
    public int scene = 2000;
    public long searchId = 0;
    public String searchPreId;
    public String slotId = "-1";
    public int sourceScene = 2000;
    public String sourceSceneSlotId = "-1";
    public String status = "00";
    public String traceId;

    /**
     * If AppDetailChecker.check passes, actionId is left as it is and status becomes "02".
     * Otherwise actionId is the state code (INSTALLED gives 500) and status comes from
     * getAppStatusString.
     */
    public void updateStatus(SimpleAppModel simpleAppModel) {
        AppConst.AppState appState = AppModelHelper.getAppState(simpleAppModel);
        if (!AppDetailChecker.check(simpleAppModel, appState)) {
            this.actionId = STInfoUtils.getAppStateCode(appState);
        }
        this.status = STInfoUtils.getAppStatusString(appState, simpleAppModel);
    }

    /**
     * The model is ignored; status is always set to "01".
     */
    public void updateStatusToDetail(SimpleAppModel simpleAppModel) {
        this.status = "01";
    }

    public void updateWithExternalPara(String callerVia, String callerUin, String callerPackageName, String callerVersionCode, String traceId) {
        this.callerVia = callerVia;
        this.callerUin = callerUin;
        this.callerPackageName = callerPackageName;
        this.callerVersionCode = callerVersionCode;
        this.traceId = traceId;
    }

    /**
     * A null argument leaves every caller field unchanged.
     */
    public void updateWithExternalPara(STExternalInfo sTExternalInfo) {
        if (sTExternalInfo != null) {
            this.callerVia = sTExternalInfo.via;
            this.callerUin = sTExternalInfo.uin;
            this.callerPackageName = sTExternalInfo.packageName;
            this.callerVersionCode = sTExternalInfo.versionCode;
            this.traceId = sTExternalInfo.traceId;
        }
    }

    /**
     * Ids of zero or less are ignored. An id of 15 gives contentId "0_15", because CATEGORY has
     * ordinal 0.
     */
    public void setCategoryId(long categoryId) {
        if (categoryId > 0) {
            updateContentId(STCommonInfo.ContentIdType.CATEGORY, String.valueOf(categoryId));
        }
    }

    public void updateContentId(STCommonInfo.ContentIdType contentIdType, String value) {
        this.contentId = STInfoUtils.buildContentId(contentIdType, value);
    }

    public String getFinalSlotId() {
        return STInfoUtils.insertStatusSuffix(this.slotId, this.status);
    }

    /** What a record's content id names; the ordinal is written into the id. */
    public enum ContentIdType {
        CATEGORY, SPECIAL, DETAILAPPTAG
    }
}

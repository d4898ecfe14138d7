package com.tencent.assistantv2.st.page;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.model.StatInfo;

/**
 * Builds statistics records for a screen from the page info of the activity it lives in.
 */
public class STInfoBuilder {

    /**
     * Returns null when the context is not a screen that keeps page info.
     */
    public static STInfoV2 buildSTInfo(Context context, int actionId) {
        STPageInfo pageInfo = STInfoUtils.getStPageInfo(context, null);
        if (pageInfo == null) {
            return null;
        }
        return new STInfoV2(pageInfo.pageId, pageInfo.slotId, pageInfo.prePageId, pageInfo.prePageSlotId, actionId);
    }

    /**
     * A null status is worked out from the app's current state.
     */
    public static STInfoV2 buildSTInfo(Context context, SimpleAppModel model, String slotId, int actionId, String status) {
        return buildSTInfo(context, model, slotId, actionId, status, null);
    }

    public static STInfoV2 buildSTInfo(Context context, SimpleAppModel model, String slotId, int actionId, String status, AppDownloadState state) {
        STInfoV2 info = buildSTInfo(context, actionId);
        if (info == null) {
            return null;
        }
        if (!TextUtils.isEmpty(slotId)) {
            info.slotId = slotId;
        }
        info.updateWithSimpleAppModel(model);
        if (status != null) {
            info.status = status;
        } else if (model != null) {
            info.status = STInfoUtils.getAppStatusString(state != null ? state.appState : AppModelHelper.getAppState(model), model);
        }
        return info;
    }

    /**
     * The statistics a download started from this screen carries; never null.
     */
    public static StatInfo buildDownloadSTInfo(Context context, SimpleAppModel model) {
        STInfoV2 info = buildSTInfo(context, model, null, 900, null);
        StatInfo statInfo = info != null ? STInfoUtils.toStatInfo(info) : new StatInfo();
        if (model != null) {
            statInfo.appId = model.appId;
        }
        return statInfo;
    }
}

/*
 * Base for items that report a package name and a download type; getAppState hands the item itself
 * to AppModelHelper, so subclasses supply only the two abstract getters.
 */
package com.tencent.assistantv2.model;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.module.AppModelHelper;

public abstract class DownloadableItem {

    public abstract String getPackageName();

    public abstract SimpleDownloadInfo.DownloadType getDownloadType();

    public AppConst.AppState getAppState() {
        return AppModelHelper.getStateForItem(this);
    }

}

/*
 * Static helpers for statistics records. They turn app, video and download states into numeric
 * action codes and two-character status strings, find or build page info, and compose slot ids and
 * content ids. Every slot helper treats an empty or "-1" base (in any case) as no slot and returns
 * "-1". Otherwise the helper appends parts separated by underscores.
 */
package com.tencent.assistantv2.st.page;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.plugin.PluginActivity;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.model.AbstractDownloadInfo;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.model.StatInfo;

public class STInfoUtils {
    /**
     * A null state gives -1 and any state not listed gives 200, so a new enum constant falls into
     * 200.
     */
    public static int getAppStateCode(AppConst.AppState appState) {
        if (appState == null) {
            return -1;
        }
        switch (appState) {
            case DOWNLOAD:
                return 900;
            case UPDATE:
                return 905;
            case DOWNLOADED:
                return 305;
            case INSTALLED:
                return 500;
            default:
                return 200;
        }
    }

    /**
     * This uses the same codes as the app mapping for the start and success states: INIT 900, SUCC
     * 500, anything else 200.
     */
    public static int getVideoStateCode(VideoDownInfo.VideoDownState videoDownState) {
        if (videoDownState == null) {
            return -1;
        }
        switch (videoDownState) {
            case INIT:
                return 900;
            case SUCC:
                return 500;
            default:
                return 200;
        }
    }

    /**
     * Same mapping as for video states, applied to the download state.
     */
    public static int getDownStateCode(AbstractDownloadInfo.DownState downState) {
        if (downState == null) {
            return -1;
        }
        switch (downState) {
            case INIT:
                return 900;
            case SUCC:
                return 500;
            default:
                return 200;
        }
    }

    /**
     * An app that passes AppDetailChecker.check reports "02" whatever its state. Otherwise paused
     * or failed gives "04", downloading gives "05", and everything else, including null, gives
     * "00".
     */
    public static String getAppStatusString(AppConst.AppState appState, SimpleAppModel simpleAppModel) {
        if (AppDetailChecker.check(simpleAppModel, appState)) {
            return "02";
        }
        String str = "00";
        if (appState == null) {
            return str;
        }
        switch (appState) {
            case PAUSED:
            case FAIL:
                return "04";
            case DOWNLOADING:
                return "05";
            default:
                return str;
        }
    }

    /**
     * Same mapping as getAppStatusString, with the caller's opened flag taking the place of the
     * checker.
     */
    public static String getAppStatusStringByFlag(AppConst.AppState appState, boolean opened) {
        if (opened) {
            return "02";
        }
        String str = "00";
        if (appState == null) {
            return str;
        }
        switch (appState) {
            case PAUSED:
            case FAIL:
                return "04";
            case DOWNLOADING:
                return "05";
            default:
                return str;
        }
    }

    /**
     * Unlike getAppStatusString, no checker is consulted, and UPDATE and DOWNLOADED get their own
     * codes, "01" and "02".
     */
    public static String getAppStatusCode(AppConst.AppState appState) {
        String str = "00";
        if (appState == null) {
            return str;
        }
        switch (appState) {
            case UPDATE:
                return "01";
            case DOWNLOADED:
                return "02";
            case PAUSED:
            case FAIL:
                return "04";
            case DOWNLOADING:
                return "05";
            default:
                return str;
        }
    }

    public static String getVideoStatusString(VideoDownInfo.VideoDownState videoDownState) {
        String str = "00";
        if (videoDownState == null) {
            return str;
        }
        switch (videoDownState) {
            case PAUSED:
            case FAIL:
                return "04";
            case DOWNLOADING:
                return "05";
            default:
                return str;
        }
    }

    public static String getDownStatusString(AbstractDownloadInfo.DownState downState) {
        String str = "00";
        if (downState == null) {
            return str;
        }
        switch (downState) {
            case PAUSED:
            case FAIL:
                return "04";
            case DOWNLOADING:
                return "05";
            default:
                return str;
        }
    }

    /**
     * Page info comes from a BaseActivity or a PluginActivity; any other context, or null, gives
     * null. A non-empty slotId is written into the returned object itself.
     */
    public static STPageInfo getStPageInfo(Context context, String slotId) {
        if (context != null && (context instanceof BaseActivity)) {
            STPageInfo pageInfo = ((BaseActivity) context).getPageInfo();
            if (TextUtils.isEmpty(slotId)) {
                return pageInfo;
            }
            pageInfo.slotId = slotId;
            return pageInfo;
        } else if (context == null || !(context instanceof PluginActivity)) {
            return null;
        } else {
            STPageInfo stPageInfo = ((PluginActivity) context).getStPageInfo();
            if (TextUtils.isEmpty(slotId)) {
                return stPageInfo;
            }
            stPageInfo.slotId = slotId;
            return stPageInfo;
        }
    }

    public static STPageInfo createPageInfo(int pageId, String slotId) {
        STPageInfo sTPageInfo = new STPageInfo();
        sTPageInfo.pageId = pageId;
        sTPageInfo.slotId = slotId;
        return sTPageInfo;
    }

    /**
     * The index is zero-based and is appended one-based through StringUtils.formatThreeDigits, so
     * index 0 appends formatThreeDigits(1).
     */
    public static String appendIndex(String str, int index) {
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("-1")) {
            return "-1";
        }
        return str + "_" + StringUtils.formatThreeDigits(index + 1);
    }

    public static String appendSuffix(String str, String suffix) {
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("-1")) {
            return "-1";
        }
        return str + "_" + suffix;
    }

    /**
     * The row is written one-based with two digits, so row 2 gives "_03". The column is one-based
     * through formatThreeDigits.
     */
    public static String appendPositionIndex(String str, int row, int column) {
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("-1")) {
            return "-1";
        }
        return str + "_" + String.format("%02d", Integer.valueOf(row + 1)) + "_" + StringUtils.formatThreeDigits(column + 1);
    }

    /**
     * A null or empty status becomes "00". With status "05", "03_001|x" gives "03_001_05|x" and
     * "03_001" gives "03_001_05". A '|' at position 0 does not count, so in that case the status
     * is appended at the end.
     */
    public static String insertStatusSuffix(String str, String status) {
        String suffix;
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("-1")) {
            return "-1";
        }
        if (TextUtils.isEmpty(status)) {
            suffix = "00";
        } else {
            suffix = status;
        }
        StringBuffer stringBuffer = new StringBuffer(str);
        // the status goes before the first '|' if there is one
        if (str.indexOf("|") > 0) {
            stringBuffer.insert(str.indexOf("|"), "_" + suffix);
        } else {
            stringBuffer.append("_" + suffix);
        }
        return stringBuffer.toString();
    }

    /**
     * The prefix is the enum ordinal, so reordering ContentIdType changes every id it builds; a
     * null type throws NullPointerException.
     */
    public static String buildContentId(STCommonInfo.ContentIdType contentIdType, String str) {
        return contentIdType.ordinal() + "_" + str;
    }

    /**
     * Every common field is copied into a new StatInfo.
     */
    public static StatInfo toStatInfo(STCommonInfo sTCommonInfo) {
        return new StatInfo(sTCommonInfo);
    }

    /** The name rank lists use for appendIndex. */
    public static String buildSlotId(String str, int index) {
        return appendIndex(str, index);
    }
}

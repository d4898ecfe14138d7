/*
 * Turns an external launch Intent into a download request: a VIEW intent supplies its data URI,
 * and any other action supplies a download URL, business id and ticket from its extras. The
 * constructor's defaults (the default callFrom, flag 1, null URI and ticket) survive unless
 * fromIntent overrides them. flag tells the two sources apart: 1 for the VIEW path, 2 for the
 * extras path. fromIntent returns null, never a half-filled object, whenever no URI or URL can be
 * found.
 */
package com.tencent.assistantv2.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.extra.ExtraKeys;

public class OutterCallDownloadInfo {

    private String uriFromOutCall;

    private String callFrom;

    private String urlTicket;

    private byte flag;

    public OutterCallDownloadInfo() {
        this.uriFromOutCall = null;
        this.callFrom = "DF";
        this.urlTicket = null;
        this.flag = 1;
    }

    public String getUriFromOutCall() {
        return this.uriFromOutCall;
    }

    public String getCallFrom() {
        return this.callFrom;
    }

    public String getUrlTicket() {
        return this.urlTicket;
    }

    /**
     * A null intent, a VIEW intent with no data, a non-VIEW intent with no extras, or extras whose
     * download URL is empty all yield null.
     */
    public static OutterCallDownloadInfo fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = null;
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            data = intent.getData();
            if (data != null) {
                OutterCallDownloadInfo outterCallDownloadInfo = new OutterCallDownloadInfo();
                outterCallDownloadInfo.uriFromOutCall = data.toString();
                return outterCallDownloadInfo;
            }
        } else {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                String downloadUrl = extra.getString(ExtraKeys.downloadUrl);
                String bizId = extra.getString(ExtraKeys.downloadBizId);
                String ticketInfo = extra.getString(ExtraKeys.downloadTicket);

                if (!TextUtils.isEmpty(downloadUrl)) {
                    OutterCallDownloadInfo outterCallDownloadInfo = new OutterCallDownloadInfo();
                    outterCallDownloadInfo.uriFromOutCall = downloadUrl;
                    // An empty business id keeps the default callFrom, while the ticket is copied
                    // as given, even when null or empty.
                    if (!TextUtils.isEmpty(bizId)) {
                        outterCallDownloadInfo.callFrom = bizId;
                    }
                    outterCallDownloadInfo.urlTicket = ticketInfo;
                    outterCallDownloadInfo.flag = (byte) 2;
                    return outterCallDownloadInfo;
                }
            }
        }
        return null;
    }

    public byte getFlag() {
        return this.flag;
    }

    @Override
    public String toString() {
        return "OutterCallDownloadInfo{" +
                "uriFromOutCall='" + this.uriFromOutCall + '\'' +
                ", callFrom='" + this.callFrom + '\'' +
                ", urlTicket='" + this.urlTicket + '\'' +
                '}' ;
    }

}

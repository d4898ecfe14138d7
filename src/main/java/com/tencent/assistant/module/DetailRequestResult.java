package com.tencent.assistant.module;

import com.tencent.assistant.model.AppModelInfo;

/**
 * An app detail request's id with the detail last received for that app, as the installed-app
 * reload reads it.
 */
public class DetailRequestResult {
    public final int requestId;
    public final AppModelInfo detailData;

    public DetailRequestResult(int requestId, AppModelInfo detailData) {
        this.requestId = requestId;
        this.detailData = detailData;
    }
}

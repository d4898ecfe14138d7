package com.tencent.assistant.module;

import com.tencent.assistant.model.AppModelInfo;

/**
 * An app detail request's id, with the detail last received for that app (null when none), which
 * a screen can show while the new one loads.
 */
public class AppDetailQueryResult {
    public final int requestId;
    public final AppModelInfo detail;

    public AppDetailQueryResult(int requestId, AppModelInfo detail) {
        this.requestId = requestId;
        this.detail = detail;
    }
}

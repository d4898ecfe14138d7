package com.tencent.assistantv2.model.apptag;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;

/**
 * Told when an app's tags arrive for its detail page; ret is 0 on success.
 */
public interface AppTagCallback extends ActionCallback {
    void onAppTagsLoaded(int seq, int ret, GetAppTagInfoListResponse response);
}

package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import java.util.List;

/**
 * Receives the simple details of a batch of apps from AppSimpleDetailEngine.
 */
public interface AppSimpleDetailCallback extends ActionCallback {
    void onGetAppDetailSuccess(int seq, int errorCode, List<AppSimpleDetail> details);

    void onGetAppDetailFail(int seq, int errorCode);
}

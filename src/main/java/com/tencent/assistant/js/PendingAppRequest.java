package com.tencent.assistant.js;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * A page's download request waiting for the app's details from the server: what to answer and
 * the statistics to create the download with.
 */
class PendingAppRequest {
    final int seqId;
    final int requestId;
    final String opList;
    final SimpleAppModel appModel;
    final String method;
    final String callback;
    final int scene;
    final int sourceScene;
    final String via;
    byte[] recommendId;

    PendingAppRequest(int seqId, int requestId, String opList, SimpleAppModel appModel, String method,
            String callback, int scene, int sourceScene, String via) {
        this.seqId = seqId;
        this.requestId = requestId;
        this.opList = opList;
        this.appModel = appModel;
        this.method = method;
        this.callback = callback;
        this.scene = scene;
        this.sourceScene = sourceScene;
        this.via = via;
    }
}

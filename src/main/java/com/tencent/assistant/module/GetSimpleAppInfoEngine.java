package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Fetches one app's simple detail, as the launcher-theme code asks for it (see
 * AppSimpleDetailEngine2).
 */
public class GetSimpleAppInfoEngine extends AppSimpleDetailEngine2 {

    public int sendRequest(SimpleAppModel model) {
        return requestAppSimpleDetail(model);
    }
}

package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Fetches one app's simple detail, as the launcher-theme code asks for it (see
 * AppInfoEngine).
 */
public class GetSimpleAppInfoEngine extends AppInfoEngine {

    public int sendRequest(SimpleAppModel model) {
        return requestAppSimpleDetail(model);
    }
}

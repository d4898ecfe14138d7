package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SimpleAppModel;
import java.util.ArrayList;

/**
 * Receives the apps OneMoreAppEngine fetched to follow a downloaded one.
 */
public interface AppFetchCallback extends ActionCallback {
    void onOneMoreAppFinish(int requestId, int resultCode, ArrayList<SimpleAppModel> appList);
}

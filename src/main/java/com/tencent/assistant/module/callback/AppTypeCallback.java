package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SimpleAppModel;
import java.util.List;

/**
 * Receives the apps whose type CheckAppTypeEngine checked.
 */
public interface AppTypeCallback extends ActionCallback {
    void onAppListLoaded(int errorCode, byte requestType, List<SimpleAppModel> apps);
}

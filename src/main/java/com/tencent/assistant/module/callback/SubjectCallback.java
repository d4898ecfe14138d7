package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import java.util.List;

/**
 * Receives the apps of a topic from SubjectEngine.
 */
public interface SubjectCallback extends ActionCallback {
    void onSubjectAppsLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps, AppGroupInfo group);
}

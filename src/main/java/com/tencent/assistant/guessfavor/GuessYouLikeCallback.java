package com.tencent.assistant.guessfavor;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;

import java.util.List;

/**
 * Told when the guess-you-like list has loaded, with the apps not yet installed first, or why it
 * could not load.
 */
public interface GuessYouLikeCallback extends ActionCallback {

    void onDataLoaded(int seq, int errorCode, List<RecommendAppInfoEx> recommendAppInfo, List<SimpleAppModel> appInfoList);

    void onLoadFailed(int seq, int errorCode);
}

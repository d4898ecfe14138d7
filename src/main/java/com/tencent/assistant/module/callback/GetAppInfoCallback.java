package com.tencent.assistant.module.callback;

public interface GetAppInfoCallback extends ActionCallback {
}

package com.tencent.assistant.module.callback;

public interface GetOpRegularPushCallback extends ActionCallback {
}

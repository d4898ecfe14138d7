package com.tencent.assistant.module.callback;

public interface AppFetchCallback extends ActionCallback {
}

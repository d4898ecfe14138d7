package com.tencent.assistant.module.callback;

public interface AppGroupCallback extends ActionCallback {
}

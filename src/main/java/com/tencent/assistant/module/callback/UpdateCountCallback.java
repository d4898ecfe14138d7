package com.tencent.assistant.module.callback;

public interface UpdateCountCallback extends ActionCallback {
}

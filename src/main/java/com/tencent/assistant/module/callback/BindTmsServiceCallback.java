package com.tencent.assistant.module.callback;

public interface BindTmsServiceCallback extends ActionCallback {
}

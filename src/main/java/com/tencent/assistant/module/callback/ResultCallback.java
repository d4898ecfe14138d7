package com.tencent.assistant.module.callback;

public interface ResultCallback extends ActionCallback {
}

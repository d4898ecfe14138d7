package com.tencent.assistant.module.callback;

public interface VerifyResultCallback extends ActionCallback {
}

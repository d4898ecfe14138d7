package com.tencent.assistant.module.callback;

public interface SubjectCallback extends ActionCallback {
}

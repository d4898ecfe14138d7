package com.tencent.assistant.module.callback;

public interface VersionCodeCallback extends ActionCallback {
}

package com.tencent.assistant.module.callback;

public interface UserInfoCallback extends ActionCallback {
}

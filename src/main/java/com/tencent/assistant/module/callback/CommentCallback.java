package com.tencent.assistant.module.callback;

public interface CommentCallback extends ActionCallback {
}

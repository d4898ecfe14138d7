package com.tencent.assistant.module.callback;

public interface SmartCardsCallback extends ActionCallback {
}

package com.tencent.assistant.module.callback;

public interface DomainCapabilityCallback extends ActionCallback {
}

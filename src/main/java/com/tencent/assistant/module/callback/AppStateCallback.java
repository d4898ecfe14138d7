package com.tencent.assistant.module.callback;

/**
 * The app detail callback as the recommended-apps view holds it.
 */
public interface AppStateCallback extends AppDetailCallback {
}

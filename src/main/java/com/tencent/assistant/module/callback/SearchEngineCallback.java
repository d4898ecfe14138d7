package com.tencent.assistant.module.callback;

/**
 * Base for callbacks that take search results, suggestions and hot words.
 */
public abstract class SearchEngineCallback implements SearchCallback {
}

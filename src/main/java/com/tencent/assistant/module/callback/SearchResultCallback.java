package com.tencent.assistant.module.callback;

/**
 * Base for the search result page's callback.
 */
public abstract class SearchResultCallback implements SearchCallback {
}

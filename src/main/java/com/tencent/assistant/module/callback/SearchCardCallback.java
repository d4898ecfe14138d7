package com.tencent.assistant.module.callback;

/**
 * Base for callbacks that take the hot-word cards.
 */
public abstract class SearchCardCallback implements ModelUpdateListener {
}

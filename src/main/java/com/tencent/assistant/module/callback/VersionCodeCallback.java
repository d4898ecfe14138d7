package com.tencent.assistant.module.callback;

/**
 * Base for the OEM screens' feedback callbacks, which take the count as onVersionCodeChanged.
 */
public abstract class VersionCodeCallback implements FeedbackCallback {
}

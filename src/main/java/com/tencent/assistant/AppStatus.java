package com.tencent.assistant;

/**
 * The kind of build running: a release, a grey (trial) release, or a developer build.
 */
public enum AppStatus {
    OFFICIAL, GRAY, DEV
}

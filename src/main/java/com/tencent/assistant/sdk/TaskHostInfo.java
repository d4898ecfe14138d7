package com.tencent.assistant.sdk;

/**
 * A host app that asked for a download task: its app id, package, version and the task id it uses.
 */
class TaskHostInfo {
    final String hostAppId;
    final String hostPackageName;
    final String hostVersion;
    final String taskId;

    TaskHostInfo(String hostAppId, String hostPackageName, String hostVersion, String taskId) {
        this.hostAppId = hostAppId;
        this.hostPackageName = hostPackageName;
        this.hostVersion = hostVersion;
        this.taskId = taskId;
    }
}

/*
 * Holds an app's package name, id, name and package-private version code.
 */
package com.tencent.assistant.model;

public class AppIdentity {
    public String packageName;
    public String appId;
    public String appName;
    long versionCode = 0L;
}

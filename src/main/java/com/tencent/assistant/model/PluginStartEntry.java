package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * A plug-in as an entry on the tools screen: which plug-in, its name and icon, its version and the
 * activity that opens it.
 */
public class PluginStartEntry implements Serializable {

    private final int pluginId;
    private final String name;
    private final String packageName;
    private int version;
    private final String startActivity;
    private final String iconUrl;

    public PluginStartEntry(int pluginId, String name, String packageName, int version, String startActivity,
            String iconUrl) {
        this.pluginId = pluginId;
        this.name = name;
        this.packageName = packageName;
        this.version = version;
        this.startActivity = startActivity;
        this.iconUrl = iconUrl;
    }

    public int getPluginId() {
        return pluginId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getStartActivity() {
        return startActivity;
    }

    /** 1 when the server lists this plug-in (it has an id), so its detail page can offer it; else 0. */
    public int getStatus() {
        return pluginId > 0 ? 1 : 0;
    }
}

/*
 * Keeps three hot tab filter values, showTimes, filtered and switchChanged, and persists them in
 * SettingsManager as one URI-like string whose query parameters hold the values. The constructor
 * loads and parses the stored string; setFiltered is the only method here that writes it back.
 */
package com.tencent.assistantv2.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;

public class HotTabFilterInfo {
   final ConfigManager owner;
    private int showTimes;
    private boolean filtered;
    private boolean switchChanged;
    private String filterUrl;

    public HotTabFilterInfo(ConfigManager configManager) {
        this.owner = configManager;
        this.showTimes = 0;
        this.filtered = false;
        this.switchChanged = false;
        this.initFilterInfo();
    }

    private void initFilterInfo() {
        this.reloadFilterUrl();
        this.parseFilterUrl();
    }

    /**
     * Refreshes only the stored string; the fields are parsed only during construction, so calling
     * this later leaves them unchanged.
     */
    public void reloadFilterUrl() {
        this.filterUrl = SettingsManager.getInstance().getHottabDownloadFilterTipTimes();
    }

    private void parseFilterUrl() {
        if (!TextUtils.isEmpty(this.filterUrl)) {
            Uri uri = Uri.parse(this.filterUrl);
            if (uri.getQueryParameter("showTimes") != null) {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException out of the
                // constructor; Boolean.valueOf below yields true only for "true", ignoring case.
                this.showTimes = Integer.valueOf(uri.getQueryParameter("showTimes"));
            }

            if (uri.getQueryParameter("filtered") != null) {
                this.filtered = Boolean.valueOf(uri.getQueryParameter("filtered"));
            }

            if (uri.getQueryParameter("switchChanged") != null) {
                this.switchChanged = Boolean.valueOf(uri.getQueryParameter("switchChanged"));
            }

        }
    }

    private void saveFilterUrl() {
        SettingsManager.getInstance().setHottabDownloadFilterTipTimes(this.buildFilterUrl());
    }

    private String buildFilterUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("hotTab://filterInfo");
        builder.append("?showTimes=").append(this.showTimes).append("&filtered=").append(this.filtered).append("&switchChanged=").append(this.switchChanged);
        return builder.toString();
    }

    public int getShowTimes() {
        return this.showTimes;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
        // Every call marks the switch as changed, even when the value stays the same.
        this.switchChanged = true;
        this.saveFilterUrl();
    }

    public boolean isFiltered() {
        return this.filtered;
    }

    public boolean isSwitchChanged() {
        return this.switchChanged;
    }

    public boolean isOwnerFiltered() {
        return this.owner.filterEnabled;
    }
}

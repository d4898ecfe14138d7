package com.tencent.assistantv2.manager;

import com.tencent.assistant.SettingsManager;

/**
 * Holds the rank and hot tab list settings: whether installed apps are hidden (the filter switch), how often
 * the filter was suggested, and whether lists show apps as cards.
 */
public class ConfigManager {

    private static ConfigManager instance;

    /** Whether the rank lists hide installed apps. */
    boolean filterEnabled;

    private final HotTabFilterInfo filterInfo;

    private final FilterConfig filterConfig = new FilterConfig();

    private boolean refreshRequired = false;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
        this.filterEnabled = SettingsManager.getInstance().getBoolean("hottab_filter_setting", false);
        this.filterInfo = new HotTabFilterInfo(this);
    }

    /**
     * The list settings; the other getters are the names screens use for the same settings.
     */
    public FilterConfig getFilterConfig() {
        return this.filterConfig;
    }

    public FilterConfig getConfig() {
        return getFilterConfig();
    }

    public FilterConfig getSettings() {
        return getFilterConfig();
    }

    public FilterConfig getRankConfig() {
        return getFilterConfig();
    }

    public FilterConfig getHottabFilter() {
        return getFilterConfig();
    }

    public FilterConfig getTabConfig() {
        return getFilterConfig();
    }

    /**
     * The list settings as screens read and change them.
     */
    public class FilterConfig {

        public boolean isHideInstalledApps() {
            return filterEnabled;
        }

        public boolean isFilterEnabled() {
            return isHideInstalledApps();
        }

        public boolean isSwitchOn() {
            return isHideInstalledApps();
        }

        public boolean getSwitchState() {
            return isHideInstalledApps();
        }

        public boolean isEnabled() {
            return isHideInstalledApps();
        }

        /**
         * Stores the switch, and marks the rank tabs for a reload with the new filter.
         */
        public void setFilterEnabled(boolean enabled) {
            if (filterEnabled != enabled) {
                refreshRequired = true;
            }
            filterEnabled = enabled;
            filterInfo.setFiltered(enabled);
        }

        public void setEnabled(boolean enabled) {
            setFilterEnabled(enabled);
        }

        /** How many times the filter was suggested. */
        public int getPromptCount() {
            return filterInfo.getShowTimes();
        }

        /** Once the person has used the switch, the filter is not suggested again. */
        public boolean isPromptShown() {
            return filterInfo.isSwitchChanged();
        }

        /** Rank lists keep only apps not installed at their version while the filter is on. */
        public boolean isCardMode() {
            return isHideInstalledApps();
        }

        /**
         * True once after the filter changed, so the next tab shown reloads.
         */
        public boolean isRefreshRequired() {
            boolean required = refreshRequired;
            refreshRequired = false;
            return required;
        }
    }
}

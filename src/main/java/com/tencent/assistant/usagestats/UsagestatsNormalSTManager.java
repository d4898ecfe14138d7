package com.tencent.assistant.usagestats;

import com.tencent.assistantv2.st.business.BufferedSTManager;

import java.io.UnsupportedEncodingException;

/**
 * Keeps usage reports (statistics type 17) until the statistics reporter sends them.
 */
public class UsagestatsNormalSTManager extends BufferedSTManager {

    private static UsagestatsNormalSTManager instance;

    public static synchronized UsagestatsNormalSTManager getInstance() {
        if (instance == null) {
            instance = new UsagestatsNormalSTManager();
        }
        return instance;
    }

    public UsagestatsNormalSTManager() {
    }

    @Override
    public byte getSTType() {
        return 17;
    }

    public void reportNormalUsages(String usages) {
        try {
            pending.add(usages.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            pending.add(usages.getBytes());
        }
        flush();
    }
}

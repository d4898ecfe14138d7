package com.tencent.assistant.st.model;

import com.tencent.assistant.protocol.jce.StatAppInstall;

import java.io.Serializable;
import java.util.List;

/**
 * An install report for one package version together with the steps seen so far; stored serialized until
 * it is sent.
 */
public class StatAppInstallWithDetail implements Serializable {

    public String packageName;
    public int versionCode;
    public StatAppInstall appInstall;
    public List<AppInstallDetail> details;
}

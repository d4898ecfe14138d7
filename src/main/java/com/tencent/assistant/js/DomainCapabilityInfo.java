package com.tencent.assistant.js;

import java.util.ArrayList;

/**
 * What the server says a web domain may use of the JS bridge: the domain and its capability ids.
 */
public class DomainCapabilityInfo {
    public final String domain;
    public final ArrayList<Integer> apiList;

    public DomainCapabilityInfo(String domain, ArrayList<Integer> apiList) {
        this.domain = domain;
        this.apiList = apiList;
    }
}

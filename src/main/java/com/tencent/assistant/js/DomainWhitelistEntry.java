package com.tencent.assistant.js;

import java.util.ArrayList;
import java.util.List;

/**
 * One domain of the JS bridge whitelist with the capability ids it was granted; type 1 marks an
 * entry the server granted.
 */
public class DomainWhitelistEntry {
    public final int type;
    public final String domain;
    public final List<Integer> capabilities;

    public DomainWhitelistEntry(int type, String domain, List<Integer> capabilities) {
        this.type = type;
        this.domain = domain;
        this.capabilities = capabilities != null ? capabilities : new ArrayList<Integer>();
    }

    /** True when host is the domain itself or one of its subdomains. */
    boolean matches(String host) {
        return host != null && domain != null
                && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase()));
    }
}

package com.tencent.assistant.protocol.plugin;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of command ids that RequestFilter lets out before the channel is authorized.
 */
public class PluginFilter {
    private final Set<Integer> cmdIds = new HashSet<>();

    public PluginFilter(int... cmdIds) {
        for (int id : cmdIds) {
            this.cmdIds.add(id);
        }
    }

    public boolean matches(int cmdId) {
        return cmdIds.contains(cmdId);
    }
}

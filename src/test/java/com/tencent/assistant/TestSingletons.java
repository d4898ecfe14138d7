package com.tencent.assistant;

import java.lang.reflect.Field;

/** Singletons outlive a test in the same JVM; tests that need fresh ones forget them first. */
public final class TestSingletons {

    private TestSingletons() {
    }

    /** Clears each class's static "instance", so the next getInstance builds a new one. */
    public static void forget(Class<?>... types) throws Exception {
        for (Class<?> c : types) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}

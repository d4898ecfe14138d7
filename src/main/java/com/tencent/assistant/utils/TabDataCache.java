package com.tencent.assistant.utils;

import java.util.HashMap;

/**
 * Data a tab page keeps while it lives; cleared when the page goes.
 */
public class TabDataCache extends HashMap<String, Object> {
}

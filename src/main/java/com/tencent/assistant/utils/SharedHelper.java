package com.tencent.assistant.utils;

import java.util.HashMap;

/**
 * Values the tools tab shares between its parts while it lives; cleared when the page goes.
 */
public class SharedHelper extends HashMap<String, Object> {
}

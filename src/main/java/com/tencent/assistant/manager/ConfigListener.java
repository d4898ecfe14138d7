/*
 * Callback that receives the map of changed setting keys and their new values.
 */
package com.tencent.assistant.manager;

import java.util.HashMap;

public interface ConfigListener {
    void onConfigChanged(HashMap<String, Object> hashMap);
}

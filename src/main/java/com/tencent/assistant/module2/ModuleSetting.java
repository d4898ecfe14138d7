/*
 * One parsed setting: its id, and item names mapped to text values, where a repeated name replaces
 * the earlier value.
 */
package com.tencent.assistant.module2;

import java.util.HashMap;

public class ModuleSetting {
    public String id;
    public HashMap<String, String> params = new HashMap<>();

    @Override
    public String toString() {
        return "id : " + this.id + " " + this.params.toString();
    }
}

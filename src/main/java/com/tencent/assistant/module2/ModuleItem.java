/*
 * Holds one item's name and text value while parsing; toString prints both.
 */
package com.tencent.assistant.module2;

public class ModuleItem {
    public String name;
    public String value;

    @Override
    public String toString() {
        return "name:" + this.name + " value:" + this.value;
    }
}

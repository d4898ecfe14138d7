/*
 * Pairs an activity with an int key and value, where equality compares only the key, so two
 * instances with the same key but a different value or activity count as equal.
 */
package com.tencent.assistant.activity;

class ActivityIndexKey {

    int key;

    int value;

    final BaseActivity activity;

    public ActivityIndexKey(BaseActivity activity, int key, int value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    public int getKey()
    {
        return key;
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && ((ActivityIndexKey) o).key == key;
    }
}

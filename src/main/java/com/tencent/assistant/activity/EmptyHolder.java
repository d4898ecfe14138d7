/*
 * Declares an empty class whose only constructor does nothing.
 */
package com.tencent.assistant.activity;

class EmptyHolder {
    EmptyHolder() {
    }
}

/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.tencent.assistant.activity.desktopgames;

class PlaceholderStub {
    PlaceholderStub() {
    }
}

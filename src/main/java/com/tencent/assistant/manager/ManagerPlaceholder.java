/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tencent.assistant.manager;

class ManagerPlaceholder {
}

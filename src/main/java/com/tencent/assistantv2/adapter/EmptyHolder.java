/*
 * Empty marker type with no fields or behavior.
 */
package com.tencent.assistantv2.adapter;

class EmptyHolder {
}

/*
 * Holds no state or behaviour; its only member is a no-argument constructor.
 */
package com.tencent.assistantv2.adapter;

class EmptyAdapterStub {

    EmptyAdapterStub() {
    }
}

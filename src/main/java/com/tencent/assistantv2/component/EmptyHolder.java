/*
 * Class with no fields or methods, so its instances carry no state.
 */
package com.tencent.assistantv2.component;

class EmptyHolder {

}

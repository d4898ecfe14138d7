/*
 * Empty class in the share package; it declares no members.
 */
package com.tencent.assistant.share;

class ShareConstants {

}

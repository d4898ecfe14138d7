/*
 * Callback contract with one method for hiding and one for showing.
 */
package com.tencent.assistantv2.component;

public interface AnimationEndCallback {
   void onHide();

   void onShow();
}

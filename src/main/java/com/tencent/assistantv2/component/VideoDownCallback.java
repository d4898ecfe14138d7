/*
 * One-method callback that VideoDownInstallDialog runs after its right button.
 */
package com.tencent.assistantv2.component;

interface VideoDownCallback {
   void onComplete();
}

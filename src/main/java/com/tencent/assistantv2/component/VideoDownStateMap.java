/*
 * Each listed state gets a fixed index from 1 to 6, and any state not listed keeps 0.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistantv2.model.VideoDownInfo;

// Maps VideoDownState ordinals to switch case indices
class VideoDownStateMap {
   /**
    * Sized by the enum's value count at class load, so every ordinal has a slot.
    */
   static final int[] videoDownStateIndex = new int[VideoDownInfo.VideoDownState.values().length];

   static {
      // Each assignment has its own try, so a state missing from the enum at run time throws
      // NoSuchFieldError that is caught, and the remaining entries are still filled.
      try {
         videoDownStateIndex[VideoDownInfo.VideoDownState.INIT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         videoDownStateIndex[VideoDownInfo.VideoDownState.DOWNLOADING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         videoDownStateIndex[VideoDownInfo.VideoDownState.QUEUING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         videoDownStateIndex[VideoDownInfo.VideoDownState.PAUSED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         videoDownStateIndex[VideoDownInfo.VideoDownState.FAIL.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         videoDownStateIndex[VideoDownInfo.VideoDownState.SUCC.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}

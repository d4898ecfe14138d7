package com.tencent.assistantv2.component;

import com.tencent.assistantv2.model.VideoDownInfo;

// Maps VideoDownState ordinals to switch case indices
class VideoDownStateMap {
   static final int[] $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState = new int[VideoDownInfo.VideoDownState.values().length];

   static {
      try {
         $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState[VideoDownInfo.VideoDownState.INIT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState[VideoDownInfo.VideoDownState.DOWNLOADING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState[VideoDownInfo.VideoDownState.QUEUING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState[VideoDownInfo.VideoDownState.PAUSED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState[VideoDownInfo.VideoDownState.FAIL.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$tencent$assistantv2$model$VideoDownInfo$VideoDownState[VideoDownInfo.VideoDownState.SUCC.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}

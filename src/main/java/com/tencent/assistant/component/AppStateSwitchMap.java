package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

// Maps AppState ordinals to switch case indexes.
class AppStateSwitchMap
{
    /**
     * Indexed by AppState ordinal. Each slot holds the case number 1–6.
     */
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppConst.AppState.values().length];

    static
    {
      // A constant missing from AppState at run time raises NoSuchFieldError. That slot stays 0,
      // which matches no case.
      try
      {
        $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADING.ordinal()] = 1;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.QUEUING.ordinal()] = 2;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UPDATE.ordinal()] = 3;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.PAUSED.ordinal()] = 4;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOAD.ordinal()] = 5;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.FAIL.ordinal()] = 6;
      }
      catch (NoSuchFieldError e)
      {
      }
    }
}

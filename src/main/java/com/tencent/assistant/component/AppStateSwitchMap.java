/*
 * Builds a lookup table from AppConst.AppState ordinals to the fixed indexes 1 to 6, so a switch
 * can branch on a stable int instead of the enum. The table is filled once when the class loads,
 * and states not listed keep the default 0.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

// Maps AppState ordinals to switch case indexes.
class AppStateSwitchMap
{
    static final int[] appStateIndex = new int[AppConst.AppState.values().length];

    static
    {
      // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
      // leaves only that slot at 0 while the others are still filled.
      try
      {
        appStateIndex[AppConst.AppState.DOWNLOADING.ordinal()] = 1;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        appStateIndex[AppConst.AppState.QUEUING.ordinal()] = 2;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        appStateIndex[AppConst.AppState.UPDATE.ordinal()] = 3;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        appStateIndex[AppConst.AppState.PAUSED.ordinal()] = 4;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        appStateIndex[AppConst.AppState.DOWNLOAD.ordinal()] = 5;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
        appStateIndex[AppConst.AppState.FAIL.ordinal()] = 6;
      }
      catch (NoSuchFieldError e)
      {
      }
    }
}

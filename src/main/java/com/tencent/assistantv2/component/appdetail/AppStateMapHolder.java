/*
 * Maps each AppConst.AppState constant's ordinal to a fixed case number from 1 to 12, so each
 * state has a stable int. The table is sized to the enum's length and filled once in the static
 * initializer. Any state not listed keeps the default 0.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.assistant.AppConst;

class AppStateMapHolder {
   /**
    * Indexed by AppState.ordinal(). Values are the case numbers, and 0 means unmapped.
    */
   static final int[] appStateIndex = new int[AppConst.AppState.values().length];

   static {
      // Each entry sits in its own try. If a constant is missing from AppState at runtime
      // (NoSuchFieldError), only that entry is skipped and class initialization still succeeds.
      try {
         appStateIndex[AppConst.AppState.DOWNLOAD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.UPDATE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.DOWNLOADING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.QUEUING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.PAUSED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.DOWNLOADED.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.INSTALLED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.ILLEGAL.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.FAIL.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.SDKUNSUPPORT.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.INSTALLING.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         appStateIndex[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }
   }
}

package com.tencent.assistant.component.appdetail.process;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Checks for apps whose download button must not start a normal download while the app is not yet
 * downloaded: apps that need a QQ or WeChat login first (model flags 11 and 12), and apps that
 * are only open for appointment (flag 8) or already reserved (flag 9). The many names are the
 * callers' own; each answers through check, isReservedState, isAppointmentState or hasFlag.
 */
public class AppDetailChecker {

    /**
     * True when the app is a login-gated app (flag 11 or 12) in a state where a plain download
     * would start: DOWNLOAD, or no state known.
     */
    public static boolean check(SimpleAppModel model, AppState state) {
        if (model == null || !(model.isFlag11() || model.isFlag12())) {
            return false;
        }
        return state == null || state == AppState.DOWNLOAD;
    }

    public static boolean check(SimpleAppModel model) {
        return check(model, null);
    }

    /** True when bit number {@code bit} of the flags is set. */
    public static boolean hasFlag(long flags, byte bit) {
        return ((flags >> bit) & 1) == 1;
    }

    /** An app already reserved (flag 9) that is not downloaded yet. */
    public static boolean isReservedState(SimpleAppModel model, AppState state) {
        return model != null && (state == null || state == AppState.DOWNLOAD) && model.isFlag9();
    }

    /** An app open for appointment (flag 8) that is not downloaded yet. */
    public static boolean isAppointmentState(SimpleAppModel model, AppState state) {
        return model != null && (state == null || state == AppState.DOWNLOAD) && model.isFlag8or9() && !model.isFlag9();
    }

    public static boolean isNotNewInstall(SimpleAppModel model, AppState state) {
        return isReservedState(model, state);
    }

    public static boolean isOpenable(SimpleAppModel model, AppState state) {
        return isAppointmentState(model, state);
    }

    public static boolean isClickDisabled(SimpleAppModel model, AppState state) {
        return check(model, state);
    }

    public static boolean isDownloadBlocked(SimpleAppModel model, AppState state) {
        return check(model, state);
    }

    public static boolean isButtonDisabled(SimpleAppModel model, AppState state) {
        return check(model, state);
    }

    public static boolean isDownloadDisabled(SimpleAppModel model, AppState state) {
        return check(model, state);
    }

    public static boolean isDownloadDisabled(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean isValid(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean isSpecialDownload(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean isRestricted(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean shouldDisableDownload(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean isSpecialApp(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean shouldBlockDownload(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean shouldDisableClick(SimpleAppModel model) {
        return check(model, null);
    }

    public static boolean shouldHideButton(SimpleAppModel model) {
        return check(model, null);
    }
}

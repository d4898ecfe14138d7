package com.tencent.assistant.component.appdetail.process;

import android.graphics.drawable.Drawable;

/**
 * The detail page's download bar as the action processes drive it: texts, progress, the action
 * button and the login (auth) buttons.
 */
public interface AppdetailActionUIListener {

    /** Which login an auth button stands for. */
    enum AuthType {
        QQ, WX
    }

    void setProgressVisibility(int visibility);

    /** Shows the auth button of the given type as still to do (true) or already done (false). */
    void setActionButtonEnabled(boolean enabled, AuthType type);

    void setActionButtonVisibility(int visibility);

    void setActionButtonBackground(Drawable drawable);

    void setProgressAndDownloading(int progress, int size);

    void updateBarText(String text, int style);

    void setBarTextColor(int textColor);

    void updateSlimBarText(String speed, String tips, String detail);

    void updateSizeText(String sizeString);

    void setBottomContainerVisible(boolean visible);

    void setLeftButtonEnabled(boolean enable);

    void setRightButtonEnabled(boolean enable);
}

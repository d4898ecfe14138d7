package com.tencent.assistantv2.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.assistant.component.appdetail.process.AppdetailActionUIListener;

/**
 * Forwards action UI updates to the activity's actionUiListener and drops them while it is null.
 * Only showHint is handled here.
 */
class AppDetailActionUIForwarder implements AppdetailActionUIListener
{
    final AppDetailActivityV5 activity;

    AppDetailActionUIForwarder(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void setActionText(String str, int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setActionText(str, pos);
        }
    }

    @Override
    public void setInstallInfo(String appName, String installFloder, String apkId) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setInstallInfo(appName, installFloder, apkId);
        }
    }

    @Override
    public void setActionState(int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setActionState(pos);
        }
    }

    @Override
    public void setBarState(int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setBarState(pos);
        }
    }

    @Override
    public void setProgressState(int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setProgressState(pos);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setIcon(drawable);
        }
    }

    @Override
    public void setProgress(int result, int totalSize) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setProgress(result, totalSize);
        }
    }

    @Override
    public void setActionEnabled(boolean checked) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setActionEnabled(checked);
        }
    }

    @Override
    public void setBarEnabled(boolean checked) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setBarEnabled(checked);
        }
    }

    @Override
    public void setProgressVisible(boolean checked) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setProgressVisible(checked);
        }
    }

    /**
     * Does not depend on actionUiListener, but hintView must be set.
     */
    @Override
    public void showHint(String msg) {
        this.activity.hintView.setText(msg);
        this.activity.hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthResult(boolean authFail, AppdetailActionUIListener.AuthType authType) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.onAuthResult(authFail, authType);
        }
    }
}

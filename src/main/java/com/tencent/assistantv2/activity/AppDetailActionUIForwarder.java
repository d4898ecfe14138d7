/*
 * Adapts the activity to the action-button listener interface by reading activity.actionUiListener
 * on every call rather than caching it, so a listener assigned or replaced after construction
 * receives the next update without re-registration. Eleven of the twelve methods are guarded
 * pass-throughs that keep their arguments unchanged. updateSizeText alone writes to the activity's
 * own hint view, so it takes effect whether or not a listener exists.
 */
package com.tencent.assistantv2.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.assistant.component.appdetail.process.AppdetailActionUIListener;

/**
 * Forwards action UI updates to the activity's actionUiListener and drops them while it is null.
 * Only updateSizeText is handled here.
 */
class AppDetailActionUIForwarder implements AppdetailActionUIListener
{
    /**
     * Back-reference whose fields are read at call time, so each update sees the activity's state
     * as it is when the update arrives.
     */
    final AppDetailActivityV5 activity;

    AppDetailActionUIForwarder(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void updateBarText(String str, int pos) {
        // A null listener turns the update into a no-op rather than an exception, and nothing is
        // queued, so updates sent before a listener exists are lost. The same check guards each
        // forwarded call below.
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.updateBarText(str, pos);
        }
    }

    @Override
    public void updateSlimBarText(String appName, String installFloder, String apkId) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.updateSlimBarText(appName, installFloder, apkId);
        }
    }

    @Override
    public void setActionButtonVisibility(int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setActionButtonVisibility(pos);
        }
    }

    @Override
    public void setBarTextColor(int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setBarTextColor(pos);
        }
    }

    @Override
    public void setProgressVisibility(int pos) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setProgressVisibility(pos);
        }
    }

    @Override
    public void setActionButtonBackground(Drawable drawable) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setActionButtonBackground(drawable);
        }
    }

    @Override
    public void setProgressAndDownloading(int result, int totalSize) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setProgressAndDownloading(result, totalSize);
        }
    }

    @Override
    public void setBottomContainerVisible(boolean checked) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setBottomContainerVisible(checked);
        }
    }

    @Override
    public void setLeftButtonEnabled(boolean checked) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setLeftButtonEnabled(checked);
        }
    }

    @Override
    public void setRightButtonEnabled(boolean checked) {
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setRightButtonEnabled(checked);
        }
    }

    @Override
    public void updateSizeText(String msg) {
        // Unlike the other methods, this one needs the activity's hintView to be non-null, because
        // it is dereferenced without a check. The hint is made visible on every call, even for an
        // empty message.
        this.activity.hintView.setText(msg);
        this.activity.hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActionButtonEnabled(boolean authFail, AppdetailActionUIListener.AuthType authType) {
        // Both the failure flag and the auth type pass through unchanged, so any meaning given to
        // them is decided by the listener.
        if (this.activity.actionUiListener != null) {
            this.activity.actionUiListener.setActionButtonEnabled(authFail, authType);
        }
    }
}
